// Stand-in for the Umeng analytics agent: no network; events and errors go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private MobclickAgent() {
	}

	public static void setCatchUncaughtExceptions(boolean enabled) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/**
	 * Empty here, whereas Umeng uses onResume and onPause to track sessions and activity
	 * durations.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		Log.d(TAG, "event " + eventId + " " + attributes);
	}

	public static void reportError(Context context, String error) {
		Log.d(TAG, "error " + error);
	}
}
