/*
 * Robolectric tests for SettingActivity. The three switches are expected to persist into the
 * setting_data hash and be shown again. The update row compares the installed version code with
 * the update service, and other rows start their pages. The logout test opens settings for a
 * result from PersonCentreActivity and passes that result back, so the chain from confirming
 * logout to the person centre closing is checked in order, along with every store logout must
 * clear.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.dralera.android.AppContext;
import com.dralera.android.QaUser;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.ImageUtil;
import com.dralera.android.web.ApiHttpClient;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dralera.android.activity.PersonCentreActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void switchesAreStoredAndShownAgain() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// On a fresh install all three boxes start checked; the array order matches the expected
		// values below.
		int[] boxes = { R.id.setting_receive_message, R.id.setting_autoswitch, R.id.setting_vibrate };
		for (int id : boxes) {
			assertTrue(((CheckBox) setting.findViewById(id)).isChecked());
		}
		setting.findViewById(R.id.setting_receive_message).performClick();
		setting.findViewById(R.id.setting_vibrate).performClick();
		// Each click is written at once, so the stored JSON already reflects both toggles while
		// the screen is still open.
		JSONObject stored = new JSONObject(Database.getHash("setting_data"));
		assertFalse(stored.getBoolean("key_recive_message"));
		assertTrue(stored.getBoolean("key_autoswitch"));
		assertFalse(stored.getBoolean("key_vibrate"));

		// A second instance reads the stored values back, so its boxes show false, true, false.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		boolean[] expected = { false, true, false };
		for (int i = 0; i < boxes.length; i++) {
			assertEquals(expected[i], ((CheckBox) again.findViewById(boxes[i])).isChecked());
		}
	}

	@Test
	public void updateCheckFindsNoNewerVersionAndRowsOpenTheirPages() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.setting_update).performClick();
		// The check answers asynchronously, so the test waits for the up-to-date notice before
		// reading the version row.
		QaUser.await(() -> QaUser.shows(setting, "亲, 你已经是最新版本了~"));
		assertEquals("已是最新版本", text(setting, R.id.setting_version));

		setting.findViewById(R.id.setting_apps).performClick();
		assertEquals(DownloadActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// The analysis and about rows both open ShowMenuContent and differ only in the PAGE extra,
		// 2 and 9.
		int[] rows = { R.id.setting_analysis, R.id.setting_about };
		int[] pages = { 2, 9 };
		for (int i = 0; i < rows.length; i++) {
			setting.findViewById(rows[i]).performClick();
			Intent page = shadowOf(setting).getNextStartedActivity();
			assertEquals(ShowMenuContent.class.getName(), page.getComponent().getClassName());
			assertEquals(pages[i], page.getIntExtra("PAGE", 0));
		}
	}

	@Test
	public void updateCheckOffersTheNewerVersionTheServerHolds() {
		// an install older than the update service's version 1
		Application app = RuntimeEnvironment.getApplication();
		// The version code is lowered on the shadowed package info before the activity is built,
		// so the check sees an install older than the service's version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.setting_update).performClick();
		QaUser.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(QaUser.shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "发现新版本 1.0"));
		assertTrue(AppContext.initialized);
	}

	@Test
	public void logoutClearsTheSessionOpensLoginAndClosesTheScreensBehind() throws Exception {
		QaUser.signIn(QaUser.device());
		// Sign-in fills the profile asynchronously; waiting for nick makes sure the fields that
		// logout must clear exist first.
		QaUser.await(() -> Database.getHash("nick") != null);
		// A head image file and one stored message are created so the test can see logout remove
		// them.
		ImageUtil.getHeadFile().createNewFile();
		MessageProxy.insertMessage("m1", "text", 1000L, "{}");
		PersonCentreActivity centre = Robolectric.buildActivity(PersonCentreActivity.class).setup().get();
		centre.findViewById(R.id.setting_layout).performClick();
		// The person centre opens settings for a result; the same request intent is used below to
		// deliver that result back.
		Intent request = shadowOf(centre).getNextStartedActivityForResult().intent;
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, request).setup().get();

		setting.findViewById(R.id.setting_logout).performClick();
		// Cancelling the confirm dialog must leave the screen open and the session flag at 1.
		QaUser.choose("取消");
		QaUser.await(() -> true);
		assertFalse(setting.isFinishing());
		assertEquals(1, Database.getHashInt("is_authenticated"));

		setting.findViewById(R.id.setting_logout).performClick();
		QaUser.choose("确定");
		// Finishing after the confirm happens asynchronously, so the test waits for it.
		QaUser.await(setting::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, Database.getHashInt("is_authenticated"));
		// Logout is checked against every store: the profile hash keys, the device binding, the
		// head file, the messages, the HTTP cookies, and the server's own view of the session.
		for (String key : new String[] { "user_code", "nick", "sex", "school" }) {
			assertNull(key, Database.getHash(key));
		}
		assertNull(AccountBindHelper.getBindValue("bindDevice"));
		assertFalse(ImageUtil.getHeadFile().exists());
		assertEquals(0, MessageProxy.countMessages(0));
		assertTrue(ApiHttpClient.getCookies().isEmpty());
		assertEquals("guest", QaUser.call("GET", "/users/status").getString("result"));

		// Feeding the settings result back makes the person centre finish with finish=true in its
		// own result, which SlidingActivityTest shows closes the main screen in turn.
		shadowOf(centre).receiveResult(request, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
		assertTrue(centre.isFinishing());
		assertTrue(shadowOf(centre).getResultIntent().getBooleanExtra("finish", false));
	}
}
