/*
 * Tests that the unread dot on the sliding main screen, and the right-hand drawable on the
 * personal centre entry, follow unread messages and the update check result. Once the synced
 * messages are all marked read and the activity resumes, both disappear. An update check returning
 * 0 shows them again, and 1 hides the dot.
 */
package com.dralera.android.base;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BaseSlidingActivityTest {

	@Test
	public void unreadDotFollowsTheMessagesAndTheUpdateCheck() {
		MainScreen.signInAndSync();
		// Signing in and syncing is expected to bring at least one unread message before the
		// screen is opened.
		QaUser.await(() -> MessageProxy.countUnread(0) > 0);
		ActivityController<SlidingActivity> c = MainScreen.open(false);
		SlidingActivity a = c.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.point).getVisibility());
		assertNotNull(personalDot(a));

		// Every message id in the local table is marked read through MessageProxy.
		Cursor ids = Database.getDatabase().rawQuery("select id from message", null);
		while (ids.moveToNext()) {
			MessageProxy.markAsRead(ids.getString(0));
		}
		ids.close();
		// The activity is cycled through restart and resume, then the looper is idled, so the
		// screen rechecks the unread count.
		c.pause().stop().restart().resume();
		MainScreen.idle(100);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.point).getVisibility());
		assertNull(personalDot(a));

		// A return code of 0 shows the dot, and a return code of 1 hides it again.
		new UpdateListener(a).onUpdateReturned(0, null);
		MainScreen.idle(100);
		assertEquals(View.VISIBLE, a.findViewById(R.id.point).getVisibility());
		assertNotNull(personalDot(a));
		new UpdateListener(a).onUpdateReturned(1, null);
		MainScreen.idle(100);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.point).getVisibility());
	}

	/**
	 * getCompoundDrawables returns left, top, right and bottom, so index 2 is the right drawable,
	 * and null means the entry has no dot.
	 */
	private static Object personalDot(SlidingActivity a) {
		return ((TextView) a.findViewById(R.id.gerenzhongxin)).getCompoundDrawables()[2];
	}
}
