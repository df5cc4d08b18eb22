/*
 * Tests the main SlidingActivity. On first start its menu shows; the menu key then hides it and
 * opens the module popup, and the FirstStart preference is cleared so a later start shows neither.
 * The tests also cover the confirmation asked on back, the three footer links, and a
 * PersonCentreActivity result with finish=true closing the main screen.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlidingActivityTest {

	@Test
	public void firstStartShowsTheMenuThenTheModulePopupOnce() {
		SlidingActivity a = MainScreen.open(true).get();
		assertTrue(SlidingActivity.isShowing());
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The popup appears only after a delay, so the looper is advanced 500 ms before it is
		// checked.
		MainScreen.idle(500);
		assertFalse(SlidingActivity.isShowing());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing() && QaUser.shows(popup.getContentView(), "代数式"));
		assertFalse(a.getSharedPreferences("FirstStart", 0).getBoolean("FirstStart", true));

		// A second start, given a second of looper time, shows no menu and opens no new popup: the
		// latest popup is still the same object.
		Robolectric.buildActivity(SlidingActivity.class).setup();
		MainScreen.idle(1000);
		assertFalse(SlidingActivity.isShowing());
		assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void backAsksBeforeLeaving() {
		SlidingActivity a = MainScreen.open(false).get();
		a.onBackPressed();
		assertTrue(QaUser.shows(QaUser.confirm().getWindow().getDecorView(), "亲,你真的要离我而去么?"));
		QaUser.choose("取消");
		assertFalse(a.isFinishing());
		a.onBackPressed();
		QaUser.choose("确定");
		assertTrue(a.isFinishing());
	}

	@Test
	public void footerLinksOpenTheirScreensAndOneMayCloseTheMainScreen() {
		SlidingActivity a = MainScreen.open(false).get();
		Class<?>[] screens = { AskXueBaActivity.class, PersonCentreActivity.class, FeedBackActivity.class };
		int[] ids = { R.id.xuebaqiujiao, R.id.gerenzhongxin, R.id.yijianfankui };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		// A result without the finish extra leaves the screen open; only finish=true closes it.
		shadowOf(a).receiveResult(new Intent(a, PersonCentreActivity.class), Activity.RESULT_OK, new Intent());
		assertFalse(a.isFinishing());
		shadowOf(a).receiveResult(new Intent(a, PersonCentreActivity.class), Activity.RESULT_OK, new Intent().putExtra("finish", true));
		assertTrue(a.isFinishing());
	}
}
