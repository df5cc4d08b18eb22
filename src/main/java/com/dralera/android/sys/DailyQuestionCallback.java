/*
 * Response handler for the daily-question request that AlarmService sends. On data it collects
 * each result's "id" and asks QuestionCache to fetch those questions. It then stores the whole
 * response under "dailyquestions_key" and rechecks with fetching turned off. The overridden
 * status, failure and error handlers run the base handling and then stop the service.
 */
package com.dralera.android.sys;

import com.dralera.android.Subjects;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.web.ApiResponseHandler;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DailyQuestionCallback extends ApiResponseHandler {
	final AlarmService alarmService;
	DailyQuestionCallback(AlarmService _alarmService, String _apiRoute) {
		super(_apiRoute);
		alarmService = _alarmService;
	}

	@Override
	public final void onData(final JSONObject data) throws JSONException {		
		JSONObject results = data.getJSONObject("results");
		Iterator<String> keys = results.keys();
		JSONArray ids = new JSONArray();

		// Each value under "results" is an object keyed by day; a result without "id" makes get
		// throw JSONException.
		while (keys.hasNext()) {
			JSONObject item = results.getJSONObject(keys.next());
			ids.put(item.get("id"));
		}

		QuestionCache.fetchQuestions(ids, Subjects.getCurrentSubjectName());
		Database.putHash("dailyquestions_key", data.toString());
		// Passing false means a response lacking today's entry stops the service instead of
		// fetching again.
		alarmService.checkDailyQuestions(false);
	}

	@Override
	public final void handleStatus(int status, JSONObject response) throws JSONException {
		super.handleStatus(status, response);
		alarmService.stopAlarm();
	}

	@Override
	public final void onFailed(int statusCode) {
		super.onFailed(statusCode);
		alarmService.stopAlarm();
	}

	@Override
	public final void onError(JSONObject object, Exception e) {
		super.onError(object, e);
		alarmService.stopAlarm();
	}
}
