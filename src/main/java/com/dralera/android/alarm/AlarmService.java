/*
 * Shows a daily-question notification when the user is logged in. When no question is cached, it
 * fetches one instead. It records whether it is running in the default shared preferences under
 * "is_alarm_run". onStartCommand sets the flag to true and then hands off to the base class, which
 * dispatches to onStart. onStart checks the login and runs checkDailyQuestions(true). The
 * cached-question path and the logged-out path end in stopAlarm, which clears the flag and stops
 * the service. onDestroy clears the flag again.
 */
package com.dralera.android.alarm;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dralera.android.AppConfig2;
import com.dralera.android.activity.DailyExerciseActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.util.Logger;
import com.dralera.android.util.NotificationBuilder;
import com.dralera.android.question.DailyQuestion;
import com.dralera.android.sys.account.UserProfile;

import org.json.JSONObject;

public class AlarmService extends Service {

	/**
	 * Loaded lazily by getPreferences; shared by every read and write of the run flag.
	 */
	private SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		Logger.log("AlarmService", "onBind");
		// Binding is not supported, so the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("AlarmService", "onCreate");
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("AlarmService", "onStart : startId is " + startId);

		// A logged-out user never gets a notification, and the service stops at once.
		boolean isSetAppNotify = UserProfile.isLoggedIn();

		if (!isSetAppNotify) {
			stopAlarm();
			return;
		}

		/** check user access */
		if (UserProfile.isLoggedIn()) {// 用户已登陆了，直接checkdailyquestion
			Log.d("AlarmService", "use login status is true");
			checkDailyQuestions(true);
		} else {
			stopAlarm();
		}
	}

	final void checkDailyQuestions(boolean isneedfetch) {

		Logger.log("checkDailyquestions, isneedfetch  is " + isneedfetch);

		// A cached question is used without fetching; isneedfetch only matters when nothing is
		// cached.
		JSONObject dailyexr = DailyQuestion.getCached();
		if (dailyexr != null) {
			// A missing "hasread" key counts as unread, so the notification is shown.
			boolean isRead = dailyexr.optBoolean("hasread", false);
			boolean isSetAppNotify = UserProfile.isLoggedIn();

			if (!isRead && isSetAppNotify) {
				NotificationBuilder builder = new NotificationBuilder();
				if (UserProfile.isLoggedIn()) {
					builder.setTargetActivity(DailyExerciseActivity.class);
				} else {
					builder.setTargetUrl(AppConfig2.ApiUrls.getBaseUrl());
				}
				builder.setSource("notification_alarm");
				builder.setNotificationKey(String.valueOf(4116));
				builder.setContent(" {每日一题} "
						+ dailyexr.optString("description", "")
						+ "。 考前抱佛脚不如每天五分钟 。");
				builder.show(4116);
				Analytics.track("push", "notify-show", "每日一题通知");
			}
			// Runs whether or not a notification was shown, so each cached check ends the service.
			stopAlarm();
		} else {
			if (isneedfetch) {
				Logger.log("startFetchDailyQuestions start fetch /exer/daily");
				// The service is not stopped on this path; it keeps running and hands itself to
				// the callback while the fetch is pending.
				DailyQuestion.fetch(new DailyFetchCallback(this));
			} else {
				stopAlarm();
			}
		}
	}

	/**
	 * commit writes the flag synchronously, so it is already false before stopSelf begins shutting
	 * the service down.
	 */
	final void stopAlarm() {
		Logger.logStop();
		getPreferences().edit().putBoolean("is_alarm_run", false).commit();
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The flag is set before the super call because the base implementation calls onStart,
		// which may call stopAlarm. Setting it afterwards would leave it true for a stopped
		// service.
		getPreferences().edit().putBoolean("is_alarm_run", true).commit();
		Log.d("AlarmService", "onStartCommand : startId is " + startId
				+ "  flags is " + flags);
		return super.onStartCommand(intent, flags, startId);
	}

	private SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = PreferenceManager
					.getDefaultSharedPreferences(AlarmService.this);
		}
		return preferences;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the flag again, which covers stops that did not go through stopAlarm.
		getPreferences().edit().putBoolean("is_alarm_run", false).commit();
		Log.d("AlarmService", "onDestroy");
	}
	
}
