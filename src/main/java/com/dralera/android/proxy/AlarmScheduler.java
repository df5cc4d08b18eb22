/*
 * Schedules two daily repeating wake-up broadcasts to AlarmReceiver: one at a random evening time
 * and one at a random second past 12:29. It also stores a timestamp derived from 12:29 for
 * exercise tagging. Each alarm is told apart by its request code, which is also put in the intent
 * as an extra for the receiver.
 */
package com.dralera.android.proxy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.dralera.android.sys.AlarmReceiver;
import com.dralera.android.util.LogUtils;

import java.util.Random;

public final class AlarmScheduler
{
    /**
     * One hour from this table is picked at random for the evening alarm.
     */
    private static final int alarmHours[] = {
        18, 19
    };

    public static void scheduleAlarms(Context context)
    {
        LogUtils.logDebug2();
        Time time = new Time();
        time.setToNow();
        // Time.set takes second, minute, hour, day, month and year; for example, random values 7
        // and 42 with index 1 give today at 19:42:07.
        time.set(new Random().nextInt(60), (new Random()).nextInt(60), alarmHours[(new Random()).nextInt(alarmHours.length)], time.monthDay, time.month, time.year);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarm-request-code", 4116);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        // FLAG_NO_CREATE: only schedule when no alarm exists yet
        if(PendingIntent.getBroadcast(context, 4116, intent, PendingIntent.FLAG_NO_CREATE) == null)
        {
            LogUtils.logDebug2();
            // The cancel clears any leftover alarm before the repeat is set.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4116, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.toMillis(true), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else
        {
            LogUtils.logDebug2();
        }
        Time noonTime = new Time();
        noonTime.setToNow();
        // This follows the same pattern as the evening alarm with its own request code, so an
        // existing noon alarm is kept and neither check affects the other.
        noonTime.set(new Random().nextInt(60), 29, 12, noonTime.monthDay, noonTime.month, noonTime.year);
        Intent noonIntent = new Intent(context, AlarmReceiver.class);
        noonIntent.putExtra("alarm-request-code", 4117);
        AlarmManager noonAlarmManager = (AlarmManager)context.getSystemService("alarm");
        if(PendingIntent.getBroadcast(context, 4117, noonIntent, PendingIntent.FLAG_NO_CREATE) == null)
        {
            LogUtils.logDebug2();
            PendingIntent noonPendingIntent = PendingIntent.getBroadcast(context, 4117, noonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            noonAlarmManager.cancel(noonPendingIntent);
            noonAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, noonTime.toMillis(true), AlarmManager.INTERVAL_DAY, noonPendingIntent);
        } else
        {
            LogUtils.logDebug2();
        }
    }

    /**
     * Stores under "alarm-exercise-tag" the time of today's 12:29 plus a random second, plus a
     * fixed 86390000 ms offset; commit writes it synchronously.
     */
    public static void saveExerciseTag(Context context)
    {
        Time time = new Time();
        time.setToNow();
        time.set(new Random().nextInt(60), 29, 12, time.monthDay, time.month, time.year);
        long noonMillis = time.toMillis(true);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("alarm-exercise-tag", noonMillis + 86390000L).commit();
    }
}
