/*
 * Checks that the nickname page pre-fills the stored nickname and enables its save item only for a
 * changed, non-blank name. Each check builds a fresh RoboMenu through onCreateOptionsMenu so the
 * state reflects the current text.
 */
package com.dralera.android.activity;

import android.widget.EditText;

import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileNickNameActivityTest {

	@Test
	public void onlyANewNonBlankNameCanBeSaved() {
		Database.putHash("nick", "小明");
		ProfileNickNameActivity screen = Robolectric.buildActivity(ProfileNickNameActivity.class).setup().get();
		EditText edit = screen.findViewById(R.id.edit_nickname);
		assertEquals("小明", edit.getText().toString());
		assertFalse(canSave(screen));
		// Empty text, spaces only, and the stored name padded with spaces are all refused, so the
		// name is compared after trimming.
		for (String blank : new String[] { "", "   ", " 小明 " }) {
			edit.setText(blank);
			assertFalse("[" + blank + "]", canSave(screen));
		}
		edit.setText("小红");
		assertTrue(canSave(screen));
	}

	/**
	 * Returns whether menu item 1 is enabled after the page fills a new menu.
	 */
	private static boolean canSave(ProfileNickNameActivity screen) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		return menu.findItem(1).isEnabled();
	}
}
