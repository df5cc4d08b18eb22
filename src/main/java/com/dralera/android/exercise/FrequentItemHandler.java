package com.dralera.android.exercise;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the ids of GET /exer/frequent ({"items": [qid, ...]}) and frees the request key however
 * the request ends.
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
	public void onData(JSONObject obj) throws JSONException {
		task.store(obj.getJSONArray("items"));
	}

	@Override
	public void onFinish() {
		guard.clearRequest(key);
	}
}
