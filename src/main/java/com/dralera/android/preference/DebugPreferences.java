package com.dralera.android.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dralera.android.sys.BaseConfig;
import com.dralera.android.web.ApiClient;

/**
 * The debug settings (res/xml/debug_fragment): the server the app talks to, and logging.
 */
public final class DebugPreferences {

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, DebugActivity.class));
	}

	public static String getDescription(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return "服务器地址: " + BaseConfig.getBaseUrl() + "\n输出日志: " + (prefs.getBoolean("debug_log", false) ? "开" : "关");
	}

	/** A changed server address takes effect at once for the API, its pages and its static files. */
	public static void applyChange(SharedPreferences prefs, String key) {
		if ("debug_host".equals(key)) {
			String host = prefs.getString(key, BaseConfig.getBaseUrl());
			BaseConfig.baseUrl = host;
			BaseConfig.apiUrl = host + "/api/v1";
			BaseConfig.staticUrl = host + "/static/app/";
			ApiClient.setBaseUrl(BaseConfig.apiUrl);
		}
	}
}
