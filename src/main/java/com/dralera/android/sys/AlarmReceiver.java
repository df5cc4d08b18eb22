/*
 * Handles the alarm broadcasts for two reminders, told apart by the "alarm-request-code" extra.
 * For the daily-question code it starts AlarmService, unless the "is_alarm_run" preference says
 * the service is already running. For the exercise code it posts a plan reminder notification
 * itself, but only when both exercise flags are set. Each branch keeps its own next-allowed time
 * in default shared preferences, so repeated alarms inside that window do nothing.
 */
package com.dralera.android.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.dralera.android.activity.TaskTipActivity;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.NotificationHelper;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Must equal the code AlarmService is started with and the value the sender puts in
	 * "alarm-request-code"; an intent without the extra reads as 0 and matches neither branch.
	 */
	private static final int REQUST_CODE = 4116;
	private static final int REQUST_CODE_EXERCISE = 4117;
	private static final String LONGTIMETAG = "tag-hasreceived";
	private static final String LONGTIMETAG_EXERCISE = "alarm-exercise-tag";// 倒时计时标注位
	private static final String LONGTIMETAG_EXERCISE_FLAG = "alarm-exercise-show-flag";
	private static final String LONGTIMETAG_EXERCISE_SETTING_FLAG = "alarm-exercise-set-flag";// 后台是否设置了刷题计划
	private static final String LONGTIMETAG_EXERCISE_COUNT = "alarm-exercise-count-tag";// 刷题题目数量

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.logDebug2();
		int requestCode = intent.getIntExtra("alarm-request-code", 0);
		if (requestCode == REQUST_CODE) {
			LogUtils.logDebug2();
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Time now = new Time();
			now.setToNow();
			long longTime = prefs.getLong(LONGTIMETAG, 0);
			// Set true by AlarmService in onStartCommand and false when it stops or is destroyed,
			// so a second alarm does not start it again.
			boolean isRun = prefs.getBoolean("is_alarm_run", false);
			String message = "time.toMillis(true) is " + now.toMillis(true)
					+ "---- longtime is " + longTime;
			LogUtils.logDebug2();
			// A stored 0 means nothing has been recorded yet, so the first alarm always passes.
			if (now.toMillis(true) > longTime) {
				if (!isRun) {
					// 可以检测是否在后台运行，如果没有进行下面操作。。。
					LogUtils.logDebug2();
					Intent service = new Intent(context, AlarmService.class);
					service.putExtra("alarm-request-code", REQUST_CODE);
					context.startService(service);
				} else {
					LogUtils.logDebug2();
				}
				SharedPreferences.Editor edit = prefs.edit();
				// The next allowed time is now + 86,400,000 − 10,000 ms, ten seconds short of a
				// day, so an alarm repeating every 24 hours lands just past the stored time and is
				// not skipped. The window moves forward even when the service was already running.
				edit.putLong(LONGTIMETAG, 24 * 60 * 60 * 1000-10000 + now.toMillis(true)).commit();
			}
		} else if (requestCode == REQUST_CODE_EXERCISE) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Time now = new Time();
			now.setToNow();
			long longTime = prefs.getLong(LONGTIMETAG_EXERCISE, 0);
			boolean isShow = prefs.getBoolean(
					LONGTIMETAG_EXERCISE_FLAG, false);// 是否是提分鸡血模式用户
			boolean isSetting = prefs.getBoolean(
					LONGTIMETAG_EXERCISE_SETTING_FLAG, false);
			String message = "time.toMillis(true) is " + now.toMillis(true)
					+ "---- longtime is " + longTime;
			LogUtils.logDebug2();
			if (now.toMillis(true) > longTime) {
				// Both flags must be true; otherwise the stored time is left alone and every later
				// alarm checks again.
				if (isShow && isSetting) {
					int count = prefs.getInt(
							LONGTIMETAG_EXERCISE_COUNT, -1);
					String content = "";
					// -1 is the default when no count is stored, which picks the text without a
					// number.
					if (count != -1) {
						content = "今日" + count + "道刷题计划还没完成哦";
					} else {
						content = "今日刷题计划还没有完成哦";
					}
					NotificationHelper mNotificationHelper = new NotificationHelper();
					mNotificationHelper
							.setChannel("notification_workplan");
					mNotificationHelper.setContent(content);
					mNotificationHelper.setTitle("提分鸡血模式开启");
					mNotificationHelper.setActivityClass(TaskTipActivity.class);
					mNotificationHelper.show();
					SharedPreferences.Editor edit = prefs.edit();
					// Uses the same 24-hours-minus-ten-seconds window, written only after a
					// notification is shown.
					edit.putLong(LONGTIMETAG_EXERCISE,24 * 60 * 60 * 1000-10000 + now.toMillis(true)).commit();
				}
			}
		}
	}
}
