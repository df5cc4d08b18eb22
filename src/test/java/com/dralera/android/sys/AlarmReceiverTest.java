/*
 * Fires the scheduled reminder alarms by hand and checks what AlarmReceiver and AlarmService do
 * with them. fire schedules through AlarmScheduler and sends each PendingIntent whose request code
 * matches. runService runs whichever service the receiver started until it stops itself, and shown
 * and says read the posted notification and its custom view. Code 4116 is the daily-question
 * reminder, which needs a signed-in user and messages on, and notifies at most once a day. Code
 * 4117 is the plan reminder, which notifies only when the plan flags are set and leads through
 * TaskTipActivity to the splash screen.
 */
package com.dralera.android.sys;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.dralera.android.QaUser;
import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.activity.SplashActivity;
import com.dralera.android.activity.TaskTipActivity;
import com.dralera.android.downloadmanager.bizs.DLService;
import com.dralera.android.push.PushPulseService;
import com.dralera.android.proxy.AlarmScheduler;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void deviceHasBackgroundData() {
		// Every test starts with the background-data setting on, so only a test that removes the
		// network sees the offline path.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
	}

	/** Fires the daily alarm that AlarmScheduler set with this request code, as the alarm manager would. */
	private void fire(int code) throws Exception {
		// Scheduling first makes sure both alarms exist in a fresh test. Every alarm with a
		// matching code is sent, then the main looper runs the receiver.
		AlarmScheduler.scheduleAlarms(app);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			PendingIntent operation = alarm.operation;
			if (shadowOf(operation).getSavedIntent().getIntExtra("alarm-request-code", 0) == code) {
				operation.send();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the reminder service the receiver started, if any, until it stops itself. */
	private boolean runService() {
		// Returns false when the receiver started no service, which is how the tests detect a
		// skipped reminder.
		Intent started = shadowOf(app).getNextStartedService();
		if (started == null) {
			return false;
		}
		// The service is built from the started intent and finishes its work asynchronously, so
		// the helper waits until it stops itself.
		AlarmService service = Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1).get();
		QaUser.await(() -> shadowOf(service).isStoppedBySelf());
		return true;
	}

	private Notification shown() {
		List<Notification> all = shadowOf(notifications).getAllNotifications();
		return all.isEmpty() ? null : all.get(0);
	}

	private boolean says(Notification n, String text) {
		// The RemoteViews are inflated into a throwaway parent so their text can be searched.
		View v = n.contentView.apply(app, new FrameLayout(app));
		return !QaUser.find(v, text).equals(null);
	}

	@Test
	public void dailyQuestionReminderFetchesTodaysQuestionAndNotifiesOnceADay() throws Exception {
		QaUser.signIn(QaUser.device());
		fire(4116);
		assertTrue(runService());
		// The fetched daily question is cached under dailyquestions_key, and the notification view
		// carries the daily-question label.
		assertTrue(Database.getHash("dailyquestions_key").contains("description"));
		assertTrue(says(shown(), "{每日一题}"));
		Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
		// The tap intent's action is the package name and resolves to SlidingActivity; the next
		// two checks confirm that both services resolve from the manifest.
		assertEquals(app.getPackageName(), tap.getAction());
		assertEquals(SlidingActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
		assertEquals(DLService.class.getName(), app.getPackageManager().resolveService(new Intent(app, DLService.class), 0).serviceInfo.name);
		assertEquals(PushPulseService.class.getName(), app.getPackageManager().resolveService(new Intent(app, PushPulseService.class), 0).serviceInfo.name);
		// is_alarm_run must be false after the run; the default of true makes a missing key fail.
		assertTrue(!prefs.getBoolean("is_alarm_run", true));

		notifications.cancelAll();
		// A second firing starts no service at all, which is the once-a-day rule.
		fire(4116);
		assertTrue(!runService());
	}

	@Test
	public void dailyQuestionReminderWithoutNetworkStopsItsService() throws Exception {
		QaUser.signIn(QaUser.device());
		// Without an active network the service must still stop itself and clear is_alarm_run.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fire(4116);
		assertTrue(runService());
		assertTrue(!prefs.getBoolean("is_alarm_run", true));
	}

	@Test
	public void dailyQuestionReminderStaysQuietSignedOutOrWithMessagesOff() throws Exception {
		// While signed out the service runs but fetches nothing and posts nothing.
		fire(4116);
		assertTrue(runService());
		assertNull(Database.getHash("dailyquestions_key"));
		assertNull(shown());

		QaUser.signIn(QaUser.device());
		// The user then signs in with key_recive_message off. tag-hasreceived is removed so that
		// no mark from the earlier firing can account for the silence.
		Database.putHash("setting_data", "{\"key_recive_message\":false}");
		prefs.edit().remove("tag-hasreceived").commit();
		fire(4116);
		assertTrue(runService());
		assertNull(shown());
	}

	@Test
	public void planReminderOpensTaskTipWhichStartsTheApp() throws Exception {
		// Without the plan flags, the plan alarm posts nothing.
		fire(4117);
		assertNull(shown());

		// With the show and set flags on and a count of 20, the alarm notifies with that count in
		// its text.
		prefs.edit().putBoolean("alarm-exercise-show-flag", true).putBoolean("alarm-exercise-set-flag", true)
				.putInt("alarm-exercise-count-tag", 20).commit();
		fire(4117);
		Notification n = shown();
		assertEquals("提分鸡血模式开启", n.tickerText);
		assertTrue(says(n, "今日20道刷题计划还没完成哦"));
		TaskTipActivity tip = Robolectric.buildActivity(TaskTipActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		assertTrue(QaUser.shows(tip, "今日计划20道题"));
		// Opening TaskTipActivity clears the notification.
		assertNull(shown());

		tip.findViewById(R.id.task_start_btn).performClick();
		Intent start = shadowOf(tip).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		// The start button opens SplashActivity with wait_time 0 and finishes the tip screen.
		assertEquals(0, start.getIntExtra("wait_time", -1));
		assertTrue(tip.isFinishing());

		// Once the tip has been opened, firing again posts nothing.
		fire(4117);
		assertNull(shown());
	}
}
