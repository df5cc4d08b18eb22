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

/**
 * Schedules two daily repeating broadcasts to AlarmReceiver, told apart by request codes 4116 and
 * 4117.
 */
public final class AlarmScheduler
{
    private static final int alarmHours[] = {
        18, 19
    };

    public static void scheduleAlarms(Context context)
    {
        LogUtils.logDebug2();
        Time time = new Time();
        time.setToNow();
        // Random minute and second in hour 18 or 19 of today, which spreads the alarm times across
        // devices.
        time.set(new Random().nextInt(60), (new Random()).nextInt(60), alarmHours[(new Random()).nextInt(alarmHours.length)], time.monthDay, time.month, time.year);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarm-request-code", 4116);
        AlarmManager alarmmanager = (AlarmManager)context.getSystemService("alarm");
        // 536870912: FLAG_NO_CREATE, only schedule when no alarm exists yet
        if(PendingIntent.getBroadcast(context, 4116, intent, 536870912) == null)
        {
            LogUtils.logDebug2();
            // 134217728 is FLAG_UPDATE_CURRENT; the cancel clears any leftover alarm before the
            // repeat is set.
            PendingIntent pendingintent1 = PendingIntent.getBroadcast(context, 4116, intent, 134217728);
            alarmmanager.cancel(pendingintent1);
            long l1 = time.toMillis(true);
            // Type 0 is RTC_WAKEUP; 86400000 ms repeats once a day.
            alarmmanager.setRepeating(0, l1, 86400000L, pendingintent1);
        } else
        {
            LogUtils.logDebug2();
        }
        Time time1 = new Time();
        time1.setToNow();
        // Second alarm is fixed at 12:29 with a random second.
        time1.set(new Random().nextInt(60), 29, 12, time1.monthDay, time1.month, time1.year);
        Intent intent4 = new Intent(context, AlarmReceiver.class);
        intent4.putExtra("alarm-request-code", 4117);
        AlarmManager alarmmanager2 = (AlarmManager)context.getSystemService("alarm");
        if(PendingIntent.getBroadcast(context, 4117, intent4, 536870912) == null)
        {
            LogUtils.logDebug2();
            PendingIntent pendingintent7 = PendingIntent.getBroadcast(context, 4117, intent4, 134217728);
            alarmmanager2.cancel(pendingintent7);
            long l3 = time1.toMillis(true);
            alarmmanager2.setRepeating(0, l3, 86400000L, pendingintent7);
        } else
        {
            LogUtils.logDebug2();
        }
    }

    /**
     * Stores a tag 10 seconds short of 24 hours after today's 12:29 mark.
     */
    public static void saveExerciseTag(Context context)
    {
        Time time = new Time();
        time.setToNow();
        time.set(new Random().nextInt(60), 29, 12, time.monthDay, time.month, time.year);
        long l = time.toMillis(true);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("alarm-exercise-tag", l + 86390000L).commit();
    }
}
