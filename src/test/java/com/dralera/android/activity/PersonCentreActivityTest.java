/*
 * Checks the personal centre. A signed-in user's default name and ID derive from the sign-in code,
 * each row starts a known screen for a result, and the award row opens the prize page URL. A guest
 * sees the guest name and an unread badge that hides once all messages are read. The text helper
 * is shared with ProfileActivityTest.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralera.android.sys.BaseConfig;
import com.dralera.android.QaUser;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCentreActivityTest {

	@Test
	public void centreShowsTheUserAndEachRowOpensItsScreen() {
		String code = QaUser.signIn(QaUser.device());
		// The centre reads the nickname from the Database hash, so the test waits until sign-in
		// has stored one.
		QaUser.await(() -> Database.getHash("nick") != null);
		PersonCentreActivity centre = Robolectric.buildActivity(PersonCentreActivity.class).setup().get();
		assertEquals("同学" + code, text(centre, R.id.username));
		assertEquals("ID: " + code, text(centre, R.id.usercode));

		// rows and screens are parallel arrays: clicking rows[i] must start screens[i], so their
		// order and length must stay matched.
		int[] rows = { R.id.notify_layout, R.id.myanswer_layout, R.id.myask_layout, R.id.favor_layout, R.id.profile_layout,
				R.id.head_icon, R.id.charts_layout, R.id.setting_layout, R.id.workplan_layout };
		Class<?>[] screens = { NotifyActivity.class, MyAnswerActivity.class, MyAskActivity.class, ZhangHaoBindActivity.class,
				ProfileActivity.class, ProfileActivity.class, ChartsActivity.class, SettingActivity.class, WorkOutPlanActivity.class };
		for (int i = 0; i < rows.length; i++) {
			centre.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
		// The award row is started without a result, so it is read with getNextStartedActivity;
		// its tag_url extra is the base URL plus the prize path.
		centre.findViewById(R.id.myawardlayout).performClick();
		Intent prizes = shadowOf(centre).getNextStartedActivity();
		assertEquals(CashActivity.class.getName(), prizes.getComponent().getClassName());
		assertEquals(BaseConfig.getBaseUrl() + "/campaign/prize/show", prizes.getStringExtra("tag_url"));
	}

	@Test
	public void guestWithoutNicknameShowsAsGuestAndTheBadgeCountsUnreadMessages() {
		// With oauth_type "5" and no nickname stored, the name shows as guest. One unread message
		// of each type gives a badge of 2, so the badge counts across both types.
		Database.putHash("oauth_type", "5");
		MessageProxy.insertMessage("m1", "text", 1000L, "{}");
		MessageProxy.insertMessage("m2", "wenda", 2000L, "{}");
		PersonCentreActivity centre = Robolectric.buildActivity(PersonCentreActivity.class).setup().get();
		assertEquals("游客", text(centre, R.id.username));
		assertEquals("2", text(centre, R.id.notify_flag));

		MessageProxy.markAsRead("m1");
		MessageProxy.markAsRead("m2");
		// The badge is set when the centre is built, so a new centre is built after both messages
		// are marked read.
		centre = Robolectric.buildActivity(PersonCentreActivity.class).setup().get();
		assertEquals(View.GONE, centre.findViewById(R.id.notify_flag).getVisibility());
	}

	/**
	 * Reads a view's text by id; it throws if the id is missing or the view is not a TextView.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
