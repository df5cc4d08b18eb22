/*
 * Checks local message storage. Insertion refuses a repeated id, unread counts are grouped by
 * message type, and reading and deleting change those counts. The person centre badge must show
 * the unread total.
 */
package com.dralera.android.proxy;

import android.view.View;
import android.widget.TextView;

import com.dralera.android.activity.PersonCentreActivity;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageProxyTest {

	@Test
	public void unreadCountsFollowTypeGroupsReadAndDeletedState() {
		long t = System.currentTimeMillis();
		assertTrue(MessageProxy.insertMessage("t1", "text", t, "{\"title\":\"a\"}"));
		// A second insert with the same id returns false.
		assertFalse(MessageProxy.insertMessage("t1", "text", t, "{\"title\":\"a\"}"));
		MessageProxy.insertMessage("l1", "link", t, "{\"title\":\"b\"}");
		MessageProxy.insertMessage("b1", "banner", t, "{\"title\":\"c\"}");
		MessageProxy.insertMessage("w1", "wenda", t, "{\"kind\":\"favour\"}");
		MessageProxy.insertMessage("w2", "wenda", t, "{\"kind\":\"comment\"}");
		// The text, link and banner messages count as group 1 (3 unread) and the two wenda
		// messages as group 2 (2 unread); group 0 counts all five.
		assertEquals(3, MessageProxy.countUnread(1));
		assertEquals(2, MessageProxy.countUnread(2));
		assertEquals(5, MessageProxy.countUnread(0));

		assertTrue(MessageProxy.markAsRead("t1"));
		assertFalse(MessageProxy.markAsRead("nope"));
		// After t1 is read, group 1 has 2 unread but still holds 3 messages, so countMessages
		// ignores read state.
		assertEquals(2, MessageProxy.countUnread(1));
		assertEquals(3, MessageProxy.countMessages(1));
		MessageProxy.deleteMessage("w1");
		assertEquals(1, MessageProxy.countUnread(2));
		// A deleted id still counts as taken: inserting w1 again returns false.
		assertFalse(MessageProxy.insertMessage("w1", "wenda", t, "{\"kind\":\"favour\"}"));

		PersonCentreActivity centre = Robolectric.buildActivity(PersonCentreActivity.class).setup().get();
		TextView badge = (TextView) centre.findViewById(R.id.notify_flag);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The badge reads 3: the two unread in group 1 plus the one left in group 2 after w1 was
		// deleted.
		assertEquals("3", badge.getText().toString());

		MessageProxy.deleteMessagesByType(2);
		// Deleting type 2 empties that group and leaves all three group 1 messages.
		assertEquals(0, MessageProxy.countMessages(2));
		assertEquals(3, MessageProxy.countMessages(1));
	}
}
