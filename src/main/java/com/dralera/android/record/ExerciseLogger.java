package com.dralera.android.record;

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
}
