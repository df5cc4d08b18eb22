/*
 * Tests that a developer reply in the default feedback conversation produces exactly one
 * notification when the main screen opens. The notification's tap intent opens FeedBackActivity
 * with the notification_feedback channel extra. Opening the main screen again after the
 * notifications are cleared posts nothing new, and pressing back in the feedback screen opened
 * from that intent starts SlidingActivity and finishes.
 */
package com.dralera.android.base;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dralera.android.MainScreen;
import com.dralera.android.activity.FeedBackActivity;
import com.dralera.android.activity.SlidingActivity;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSyncListenerTest {

	@Test
	public void developerReplyNotifiesOnceAndOpensTheFeedbackWhichGoesBackHome() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The reply is queued before the main screen opens, so the feedback sync that runs on
		// opening finds it.
		new FeedbackAgent(app).getDefaultConversation().addDevReply("您反馈的问题已修复");
		MainScreen.open(false);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		// getSavedIntent reads the intent wrapped inside the notification's PendingIntent.
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(FeedBackActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("notification_feedback", tap.getStringExtra("notification_channel"));

		notifications.cancelAll();
		// The reply has already been notified, so reopening the screen after cancelAll posts no
		// new notification.
		MainScreen.open(false);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, tap).setup().get();
		// When opened from the notification intent, back starts SlidingActivity and finishes the
		// feedback screen.
		feedback.onBackPressed();
		assertEquals(SlidingActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
		assertTrue(feedback.isFinishing());
	}
}
