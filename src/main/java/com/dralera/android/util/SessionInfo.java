package com.dralera.android.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day and time of the running session, kept when the app is left.
 */
public final class SessionInfo {

	/** Today as yyyy-MM-dd, so two calls on one day give equal strings. */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/** A time in milliseconds, as text, in its display form; other text is returned as is. */
	public static String formatTime(String millis) {
		try {
			return TimeUtils.formatTime(Long.parseLong(millis));
		} catch (NumberFormatException e) {
			return millis == null ? "" : millis;
		}
	}

	public static String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("date", getCurrentTime());
			json.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			// both values are plain
		}
		return json.toString();
	}
}
