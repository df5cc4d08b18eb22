/*
 * Background service that reminds a logged-in user of the day's question. The platform's default
 * onStartCommand runs after "is_alarm_run" is marked true and calls onStart, which checks the
 * stored "key_recive_message" setting and the login state before checkDailyQuestions. That method
 * looks up today's entry in the cached daily-question JSON and notifies if it is unread. When the
 * cache lacks the entry, it fetches once through DailyQuestionCallback, which stores the response
 * and calls back with fetching disabled. Every end path goes through stopAlarm, which clears the
 * flag AlarmReceiver checks.
 */
package com.dralera.android.sys;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.loopj.android.http.RequestParams;
import com.dralera.android.Subjects;
import com.dralera.android.storage.Database;
import com.dralera.android.util.NotificationHelper;
import com.dralera.android.web.ApiClient;

import org.json.JSONObject;

public class AlarmService extends Service {
	private SharedPreferences prefs;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		String startMessage = "onStart : startId is " + startId;
		boolean isLogin = Database.getHashInt("is_authenticated")==1;
		String loginMessage = "use login status is "+isLogin;
		String settingJson=Database.getHash("setting_data");
		// A missing or unparsable setting falls through as if messages were wanted; only an
		// explicit false stops the service here.
		if(settingJson!=null){
			try {
				JSONObject settingJsonObject=new JSONObject(settingJson);
				boolean reciveMessage=settingJsonObject.optBoolean("key_recive_message",true);
				if(!reciveMessage){
					stopAlarm();
					return ;
				}
			} catch (Exception e) {
			}
		}
		if (isLogin) {
			checkDailyQuestions(true);
		} else {
			stopAlarm();
		}
	}

	final void checkDailyQuestions(boolean isneedfetch) {
		String checkMessage = "checkDailyquestions, isneedfetch  is " + isneedfetch;
		Time time = new Time();
		time.setToNow();
		// The key is the year, a two-digit month and a two-digit day; Time.month counts from 0,
		// hence the +1. For March 5 the month part is "03" and the day part "05".
		String key = String.valueOf(time.year)
				+ (time.month + 1 > 9 ? String.valueOf(time.month + 1) : "0"
						+ String.valueOf(time.month + 1))
				+ (time.monthDay > 9 ? String.valueOf(time.monthDay)
						: "0" + String.valueOf(time.monthDay));
		String jsonString = Database.getHash("dailyquestions_key");
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			JSONObject results = json.getJSONObject("results");
			// A missing cache, bad JSON or no entry under today's key throws and lands in the
			// catch below.
			final JSONObject question = results.getJSONObject(key);// 获取当天每日一题
			if (!question.optBoolean("hasread", false)) {
				NotificationHelper mNotificationHelper = new NotificationHelper();
				mNotificationHelper.setAction(getPackageName());
				mNotificationHelper
						.setChannel("notification_alarm");
				mNotificationHelper.setMessageId(String.valueOf(4116));
				mNotificationHelper
						.setContent(" {每日一题} "+question.optString("description", "")
								+ "。 考前抱佛脚不如每天五分钟 。");
				mNotificationHelper.show();
			}
			// Stops whether or not a notification was shown, since today's question was found.
			stopAlarm();
		} catch (Exception e) {
			// The callback calls back with false, so one start triggers at most one network fetch.
			if (isneedfetch) {// 需要拉取数据时执行下列操作
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// Fetching needs background data allowed and an active network; otherwise the
				// service stops.
				boolean useNetWork = cm.getBackgroundDataSetting()&& cm.getActiveNetworkInfo() != null;// 获取网络状态
				String networkMessage = "NetWork is " + useNetWork;
				if (useNetWork) {
					RequestParams params = new RequestParams();
					params.put("kemu", Subjects.getCurrentSubjectName());
					ApiClient.get("/exer/daily", params,
							new DailyQuestionCallback(AlarmService.this,
									"[FetchDailyQuestions](/exer/daily)"));
				} else {
					stopAlarm();
				}
			} else {
				stopAlarm();
			}
		}
	}

	final void stopAlarm() {
		// Clears the flag before stopSelf so AlarmReceiver can start the service on its next
		// alarm.
		getPrefs().edit().putBoolean("is_alarm_run", false).commit();
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Set here, before the superclass call runs onStart, so the flag is true while the check
		// is in progress.
		getPrefs().edit().putBoolean("is_alarm_run", true).commit();
		String message = "onStartCommand : startId is " + startId + "  flags is "
				+ flags;
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Loads the default shared preferences the first time they are needed and reuses them
	 * afterwards.
	 */
	private SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = PreferenceManager
					.getDefaultSharedPreferences(AlarmService.this);
		}
		return prefs;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getPrefs().edit().putBoolean("is_alarm_run", false).commit();
	}

}
