package com.dralera.android.record;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The offline question sets kept on the device, per subject code, as a JSON array of records
 * {id, type, timestamp, topic, items, kemu, status}.
 */
public final class ExerciseLogger {

	public static JSONArray getOfflineRecords(String code) {
		String text = Database.getHash("offline_records_" + code);
		try {
			return text == null ? new JSONArray() : new JSONArray(text);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public static void putOfflineRecords(String code, String records) {
		Database.putHash("offline_records_" + code, records);
	}

	/** A tap on the practice's method link. */
	public static void logClickEvent(int subtype, int kemu, String module, int taskType) {
		Analytics.trackEvent("exercise", "method", kemu + "/" + module + "/" + taskType + "/" + subtype, 3);
	}

	/** A question of the practice put in the wrong-question book. */
	public static void collectError(int subtype, int kemu, String module, int taskType) {
		Analytics.trackEvent("exercise", "collect-error", kemu + "/" + module + "/" + taskType + "/" + subtype, 3);
	}
}
