package com.dralera.android.question;

import com.dralera.android.Subjects;
import com.dralera.android.storage.Database;
import com.dralera.android.web.SyncHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Today's question of the daily questions (GET /exer/daily, kept as the home screen keeps them).
 */
public final class DailyQuestion {

	private static JSONObject load() {
		String saved = Database.getHash("dailyquestions_key");
		try {
			if (saved != null) {
				return new JSONObject(saved);
			}
		} catch (JSONException e) {
			return null;
		}
		JSONObject fetched = SyncHttp.get("/exer/daily?kemu=" + Subjects.getCurrentSubjectName());
		if (fetched != null) {
			Database.putHash("dailyquestions_key", fetched.toString());
		}
		return fetched;
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** {id, description, hasread}, or null when there is none for today. */
	public static JSONObject getTodayQuestion() {
		JSONObject daily = load();
		JSONObject results = daily == null ? null : daily.optJSONObject("results");
		return results == null ? null : results.optJSONObject(today());
	}

	public static void markTodayQuestionOpened() {
		JSONObject daily = load();
		try {
			daily.getJSONObject("results").getJSONObject(today()).put("hasread", true);
			Database.putHash("dailyquestions_key", daily.toString());
		} catch (Exception e) {
			// no question today: nothing to mark
		}
	}
}
