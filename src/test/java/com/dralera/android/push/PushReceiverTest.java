/*
 * Drives the push receiver by delivering JSON payloads through the push SDK's test hook. It then
 * checks the stored messages, the notification shown and each push type's side effects. push
 * delivers a payload and idles the main looper so handling finishes before the assertions. data
 * builds a message body stamped with the current time, and shown returns the first posted
 * notification. The tests cover the message setting that silences notifications, along with
 * banner, subscribe, appdata and malformed pushes.
 */
package com.dralera.android.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralera.android.QaUser;
import com.dralera.android.activity.NotifyActivity;
import com.dralera.android.activity.SettingActivity;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.lib.R;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	private void push(String json) {
		MiPushClient.deliverMessageForTest(app, json);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String data(String id, String type, String content) {
		// content is spliced in without quotes, so callers pass JSON object text; the timestamp is
		// the current time in milliseconds.
		return "{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"timestamp\":" + System.currentTimeMillis() + ",\"content\":" + content + "}";
	}

	private Notification shown() {
		List<Notification> all = shadowOf(notifications).getAllNotifications();
		// Returns null when nothing was posted, so tests can assert that a push stayed silent.
		return all.isEmpty() ? null : all.get(0);
	}

	@Test
	public void pushedNoticeIsStoredAndNotifiedUnlessMessagesAreTurnedOff() {
		push("{\"type\":\"message\",\"data\":" + data("p1", "text", "{\"title\":\"放假通知\",\"content\":\"周一放假\"}") + "}");
		assertEquals(1, MessageProxy.countUnread(1));
		Notification n = shown();
		// The ticker is the message title. The tap intent opens NotifyActivity and carries the
		// system-push channel and the message id p1.
		assertEquals("放假通知", n.tickerText);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotifyActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("notification_sys_push", tap.getStringExtra("notification_channel"));
		assertEquals("p1", tap.getStringExtra("notification_message_id"));

		notifications.cancelAll();
		// Clicking the receive-message setting turns notifications off: the next text push is
		// still stored (2 unread) but posts nothing.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.setting_receive_message).performClick();
		push("{\"type\":\"message\",\"data\":" + data("p2", "text", "{\"title\":\"考试通知\",\"content\":\"周三月考\"}") + "}");
		assertEquals(2, MessageProxy.countUnread(1));
		assertNull(shown());
	}

	@Test
	public void eachPushTypeTakesItsOwnAction() {
		// Pending start-up work is run first so it cannot interleave with the first push.
		shadowOf(Looper.getMainLooper()).idle();
		push("{\"type\":\"message\",\"data\":" + data("w1", "wenda",
				"{\"kind\":\"solution\",\"username\":\"小明\",\"content\":\"看图\",\"img_url\":\"http://pic.images.example/a.jpg\"}") + "}");
		Notification n = shown();
		// For a wenda message of kind solution, the ticker is the username followed by a fixed
		// suffix, and the tap carries the wenda channel. The message counts as unread in group 2.
		assertEquals("小明回答了你", n.tickerText);
		assertEquals("notification_wenda_message", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notification_channel"));
		assertEquals(1, MessageProxy.countUnread(2));

		notifications.cancelAll();
		push("{\"type\":\"banner\",\"data\":" + data("b1", "banner", "{\"title\":\"期中冲刺\"}") + "}");
		// A banner push is stored for getBannerMessages and posts no notification.
		assertEquals("期中冲刺", MessageProxy.getBannerMessages().optJSONObject(0).optString("title"));
		assertNull(shown());

		// A subscribe push adds the topic to the saved topic set when action is sub and removes it
		// when action is unsub.
		push("{\"type\":\"subscribe\",\"data\":{\"topic\":\"grade9\",\"action\":\"sub\"}}");
		assertTrue(topics().contains("grade9"));
		push("{\"type\":\"subscribe\",\"data\":{\"topic\":\"grade9\",\"action\":\"unsub\"}}");
		assertFalse(topics().contains("grade9"));

		push("{\"type\":\"appdata\"}");
		// Appdata handling is asynchronous, so the test waits for a log line that starts with
		// "event appdata {" and mentions action=installed.
		QaUser.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("event appdata {") && l.msg.contains("action=installed")));
		push("{\"type\":\"message\",\"data\":{\"id\":\"bad\"}}");
		push("not json");
		// A message with neither type nor content is not stored, and neither is a non-JSON push:
		// the count stays at w1 and b1, and nothing is shown.
		assertEquals(2, MessageProxy.countMessages(0));
		assertNull(shown());
	}

	private java.util.Set<String> topics() {
		return app.getSharedPreferences("mipush", Context.MODE_PRIVATE).getStringSet("topics", new java.util.HashSet<String>());
	}
}
