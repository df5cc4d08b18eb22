/*
 * Handles alarm broadcasts according to the int extra alarm-request-code. Code 4116 starts
 * AlarmService unless the is_alarm_run preference says it is already running, and code 4117 posts
 * an exercise-plan reminder notification; any other code only logs. Each branch is gated by a
 * timestamp in the default shared preferences and moves that timestamp a day ahead after acting,
 * so repeat broadcasts inside the window do nothing.
 */
package com.dralera.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.dralera.android.AppConfig2;
import com.dralera.android.activity.TaskTipActivity;
import com.dralera.android.alarm.AlarmService;
import com.dralera.android.n.Analytics;
import com.dralera.android.util.Logger;
import com.dralera.android.q.NotificationBuilder;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("AlarmReceiver onReceive...");
		// A missing extra reads as 0, which matches neither branch.
		int id = intent.getIntExtra("alarm-request-code", 0);
		// 日记提醒请求码
		if (id == 4116) {
			Logger.info("AlarmProxy.ALARM_DIARY_REQUESTCODE");
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			Time time = new Time();
			time.setToNow();
			long longtime = sp.getLong("tag-hasreceived", 0);
			boolean is_alarm_run = sp.getBoolean("is_alarm_run", false);
			Logger.info("time.toMillis(true) is " + time.toMillis(true)
					+ "---- longtime is " + longtime);
			// tag-hasreceived defaults to 0, so the first broadcast passes; after that, only a
			// broadcast more than 86,400,000 ms after the last accepted one gets through.
			if (time.toMillis(true) > longtime) {
				if (!is_alarm_run) {
					Logger.info("AlarmService is not running,now it's been started");
					Intent serviceIntent = new Intent(context,
							AlarmService.class);
					serviceIntent.putExtra("alarm-request-code", 4116);
					context.startService(serviceIntent);
				} else {
					Logger.info("AlarmService is running");
				}

				// The next gate is now plus one day, and it is stored even when the service was
				// already running.
				sp.edit()
						.putLong("tag-hasreceived",
								time.toMillis(true) + 3600 * 24 * 1000).commit();
			}

		}
		// 刷题提醒请求码
		else if(id == 4117) {
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			Time time = new Time();
			time.setToNow();
			// While no tag is stored, the default Long.MAX_VALUE means the time check below never
			// passes.
			long tag = sp.getLong("alarm-exercise-tag", Long.MAX_VALUE);
			boolean showFlag = sp.getBoolean("alarm-exercise-show-flag", true);
			boolean setFlag = sp.getBoolean("alarm-exercise-set-flag", true);
			boolean canShow = AppConfig2.canShowNotification();
			
			if (time.toMillis(true) > tag && showFlag && setFlag && canShow) {
				int tagCount = sp.getInt("alarm-exercise-count-tag", -1);
				String content = "";
				// -1 marks an unknown plan size and selects the message without a count.
				if(tagCount != -1)
					content = "今日" + tagCount + "道刷题计划还没完成哦";
				else
					content = "今日刷题计划还没有完成哦";
				Analytics.logEvent("push", "notify-show", "提分鸡血通知");
				NotificationBuilder builder = new NotificationBuilder();
				builder.setChannel("notification_workplan");
				builder.setContent(content);
				builder.setTitle("提分鸡血模式开启");
				builder.setTargetActivity(TaskTipActivity.class);
				builder.show(4117);
				
				// Unlike the 4116 branch, this advances the old tag rather than now, so a tag
				// three days behind passes on later broadcasts too, moving one day per
				// notification.
				sp.edit().putLong("alarm-exercise-tag", tag + 24*3600*1000).commit();
			}
			
		}
		
		
	}

}
