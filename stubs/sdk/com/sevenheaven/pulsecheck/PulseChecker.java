// Stand-in for PulseChecker: a repeating alarm that starts the given service again every interval.
package com.sevenheaven.pulsecheck;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class PulseChecker {
	private PulseChecker() {
	}

	/** Starts the service named by the flattened component every intervalSeconds, on an alarm of alarmType. */
	public static void a(Context context, String component, int alarmType, int intervalSeconds) {
		Intent intent = new Intent().setComponent(ComponentName.unflattenFromString(component));
		PendingIntent pending = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		long now = alarmType == AlarmManager.RTC_WAKEUP || alarmType == AlarmManager.RTC ? System.currentTimeMillis()
				: SystemClock.elapsedRealtime();
		long interval = intervalSeconds * 1000L;
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(alarmType, now + interval,
				interval, pending);
	}
}
