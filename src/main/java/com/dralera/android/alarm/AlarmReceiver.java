/*
 * Handles alarm broadcasts by the "alarm-request-code" extra and acts at most once per day-long
 * window for each code. Code 4116 starts AlarmService unless the "is_alarm_run" preference says it
 * is running. Code 4117 posts a reminder about the day's practice plan when both exercise flags
 * allow it. Each branch stores in the default SharedPreferences the next time it may act, and any
 * other code, including the default 0 for a missing extra, does nothing.
 */
package com.dralera.android.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.dralera.android.activity.TaskTipActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.util.Logger;
import com.dralera.android.util.NotificationBuilder;

/**
 * 
 * 闹钟的广播接收器,一般在闹钟触发时,这里会收到广播 收到广播后,应该是通知系统后台服务去处理相关信息,如推送通知等等
 */
public class AlarmReceiver extends BroadcastReceiver {

	public AlarmReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("AlarmReceiver onReceive...");
		int requestCode = intent.getIntExtra("alarm-request-code", 0);
		if (requestCode == 4116) {
			Logger.debug("AlarmProxy.ALARM_DIARY_REQUESTCODE");
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			Time timezhong = new Time();
			timezhong.setToNow();
			long longtime = preferences.getLong("tag-hasreceived", 0);
			boolean is_alarm_run = preferences.getBoolean("is_alarm_run", false);
			Logger.debug("time.toMillis(true) is " + timezhong.toMillis(true)
					+ "---- longtime is " + longtime);
			// The stored value is a deadline, not the last run time. It starts at 0, so the first
			// broadcast always passes.
			if (timezhong.toMillis(true) > longtime) {// 每天只处理一次
				if (!is_alarm_run) {
					Logger.debug("AlarmService is not running,now it's been started");
					Intent intent_service = new Intent(context,
							AlarmService.class);
					intent_service
							.putExtra("alarm-request-code",
									4116);
					context.startService(intent_service);
				} else {
					Logger.debug("AlarmService is running");
				}
				// The deadline moves to now plus 86,390,000 ms (one day minus ten seconds),
				// whether or not the service was started, so broadcasts within that span are
				// skipped.
				preferences
						.edit()
						.putLong("tag-hasreceived",
								timezhong.toMillis(true) + 1000 * 60 * 60 * 24 - 10000)
						.commit();
			}
		} else if (requestCode == 4117) {//刷题计划通知
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			Time timezhong = new Time();
			timezhong.setToNow();
			long longtime = preferences.getLong("alarm-exercise-tag",0);
			boolean show = preferences.getBoolean("alarm-exercise-show-flag",true);
			boolean set = preferences.getBoolean("alarm-exercise-set-flag",true);
			Logger.debug("time.toMillis(true) is " + timezhong.toMillis(true)
					+ "---- longtime is " + longtime);
			// Both flags default to true, so only a stored false stops the reminder.
			if (timezhong.toMillis(true) > longtime && show && set) {// 每天只处理一次
				int count_tag = preferences.getInt("alarm-exercise-count-tag", -1);
				String notificaton_content = null;
				// -1 is the default when no count is stored. For example, a stored 20 gives
				// "今日20道刷题计划还没完成哦".
				if(count_tag != -1) {
					notificaton_content = "今日"+count_tag+"道刷题计划还没完成哦";
				}else {
					notificaton_content = "今日刷题计划还没有完成哦";
				}
				Analytics.trackEvent("push", "notify-show",
						"提分鸡血通知");
				NotificationBuilder myNotify = new NotificationBuilder();
				myNotify.setTag("notification_workplan");
				myNotify.setContent(notificaton_content);
				myNotify.setTitle("提分鸡血模式开启");
				myNotify.setTargetActivity(TaskTipActivity.class);
				myNotify.show(4117);
				preferences.edit().putLong("alarm-exercise-tag",timezhong.toMillis(true) + 1000 * 60 * 60 * 24 - 10000).commit();
			}
		
		}
	}

	

}
