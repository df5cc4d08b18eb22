package com.dralera.android.exercise;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the ids of GET /exer/frequent ({"items": [qid, ...]}), then frees the request key and
 * tells a waiting fetch, however the request ends (onFinish may come before the parsed answer).
 */
final class FrequentItemHandler extends ApiResponseHandler {
	private final FrequentItemTask task;
	private final RequestGuard guard;
	private final String key;

	FrequentItemHandler(FrequentItemTask task, RequestGuard guard, String key) {
		super("[FrequentItemTask](/exer/frequent)");
		this.task = task;
		this.guard = guard;
		this.key = key;
	}

	@Override
	public void onData(JSONObject response) throws JSONException {
		JSONArray items = response.getJSONArray("items");
		task.store(items);
		end(items.length() > 0);
	}

	@Override
	public void handleStatus(int status, JSONObject response) throws JSONException {
		super.handleStatus(status, response);
		end(false);
	}

	@Override
	public void onError(JSONObject response, Exception e) {
		end(false);
	}

	@Override
	public void onFailed(int status) {
		end(false);
	}

	private void end(boolean added) {
		guard.clearRequest(key);
		FrequentItemTask.finished(key, added);
	}
}
