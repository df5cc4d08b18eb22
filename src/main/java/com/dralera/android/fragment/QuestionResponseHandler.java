package com.dralera.android.fragment;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** Hands a page of the other user's problems or solutions ({type: [...]}) to the fragment; the load ends with any answer. */
final class QuestionResponseHandler extends ApiResponseHandler {
	final OthersQuestionFragment fragment;
	final String type;
	final int offset;

	QuestionResponseHandler(OthersQuestionFragment fragment, String url, String type, int offset) {
		super(url);
		this.fragment = fragment;
		this.type = type;
		this.offset = offset;
	}

	@Override
	public void onData(JSONObject response) {
		JSONArray list = response.optJSONArray(type);
		if (list != null && fragment.isAdded()) {
			fragment.onQuestionsLoaded(list, offset);
		}
	}

	@Override
	public void onFinish() {
		fragment.loading = false;
		if (fragment.mSwipeRefreshLayout != null) {
			fragment.mSwipeRefreshLayout.setRefreshing(false);
		}
	}
}
