/*
 * Checks that the two daily reminder alarms are set by opening the main screen and set again by
 * the boot broadcast, using Robolectric's shadow alarm manager to inspect what is pending.
 * assertDailyAlarms is the shared check, run after each way of scheduling.
 */
package com.dralera.android.proxy;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralera.android.MainScreen;
import com.dralera.android.sys.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	/**
	 * Passes only if exactly two alarms are pending, and each is a repeating RTC_WAKEUP alarm with
	 * a one-day interval aimed at AlarmReceiver. The alarms are told apart by the request code
	 * saved as an intent extra: 4116 must fire at hour 18 or 19 local time, and any other must be
	 * 4117 at 12:29.
	 */
	private void assertDailyAlarms() {
		List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
		assertEquals(2, set.size());
		for (ScheduledAlarm alarm : set) {
			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.triggerAtTime);
			if (fired.getIntExtra("alarm-request-code", 0) == 4116) {
				assertTrue(at.get(Calendar.HOUR_OF_DAY) == 18 || at.get(Calendar.HOUR_OF_DAY) == 19);
			} else {
				assertEquals(4117, fired.getIntExtra("alarm-request-code", 0));
				assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
				assertEquals(29, at.get(Calendar.MINUTE));
			}
		}
	}

	@Test
	public void mainScreenSetsTheTwoDailyAlarmsOnceAndBootSetsThemAgain() {
		MainScreen.open(false);
		assertDailyAlarms();
		// Opening a second time must leave the count at two, so repeated scheduling must not add
		// alarms.
		MainScreen.open(false);
		assertDailyAlarms();

		// Each alarm is cancelled both in the alarm manager and as a PendingIntent, so the check
		// after boot can pass only if boot handling schedules them again.
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			alarms.cancel(alarm.operation);
			alarm.operation.cancel();
		}
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast goes through the main looper, and idling runs the receiver before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertDailyAlarms();
	}
}
