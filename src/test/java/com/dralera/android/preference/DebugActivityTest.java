/*
 * Stores a test debug_host in the default SharedPreferences and checks that DebugActivity's
 * description shows it. It then runs the toolbar menu's first item and checks that the text
 * returns to the default server.
 */
package com.dralera.android.preference;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

	@Test
	public void restoringDefaultsRestoresTheDefaultServer() {
		ActivityController<DebugActivity> c = Robolectric.buildActivity(DebugActivity.class).setup();
		// The description is read right after commit, without recreating the activity, so the
		// screen follows the preference change.
		PreferenceManager.getDefaultSharedPreferences(c.get()).edit().putString("debug_host", "https://test.app.example").commit();
		assertEquals("服务器地址: https://test.app.example\n输出日志: 关", c.get().descTextView.getText().toString());

		MenuBuilder menu = (MenuBuilder) c.get().mToolBar.getMenu();
		// performItemAction runs menu item 0 as if it were tapped; the looper idle then lets the
		// reset reach the text.
		menu.performItemAction(menu.getItem(0), 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("服务器地址: https://www.app.example\n输出日志: 关", c.get().descTextView.getText().toString());
	}
}
