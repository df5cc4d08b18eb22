package com.dralera.android.fragment;

import com.google.gson.Gson;
import com.dralera.android.entity.Stream;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the banners of GET /stream/top ({streams: [{detail: {pic_url, url, title}}]}) into the
 * study tab's banner.
 */
final class StreamTopCallback extends ApiResponseHandler {
	final StudyFragment fragment;

	StreamTopCallback(StudyFragment fragment) {
		super("[StreamTop](/stream/top)");
		this.fragment = fragment;
	}

	@Override
	public void onData(JSONObject response) throws JSONException {
		handleResponse(response);
	}

	/** An empty list keeps the banners shown so far. */
	void handleResponse(JSONObject response) throws JSONException {
		JSONArray streams = response.getJSONArray("streams");
		if (streams.length() == 0) {
			return;
		}
		fragment.streams.clear();
		Gson gson = new Gson();
		for (int i = 0; i < streams.length(); i++) {
			fragment.streams.add(gson.fromJson(streams.getJSONObject(i).toString(), Stream.class));
		}
		fragment.adapter.refreshBanner();
	}
}
