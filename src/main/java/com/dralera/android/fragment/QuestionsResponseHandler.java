package com.dralera.android.fragment;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** Hands a page of the user's problems or solutions to the history list; the spinner goes with any answer. */
final class QuestionsResponseHandler extends ApiResponseHandler {
	final CommunityHistoryModuleFragment fragment;
	final int offset;

	QuestionsResponseHandler(CommunityHistoryModuleFragment fragment, String url, int offset) {
		super(url);
		this.fragment = fragment;
		this.offset = offset;
	}

	@Override
	public void onData(JSONObject response) {
		JSONArray array = response.optJSONArray(fragment.type);
		if (array != null && fragment.isAdded()) {
			fragment.appendQuestions(array, offset);
		}
	}

	@Override
	public void onFinish() {
		if (fragment.isAdded()) {
			fragment.mListView.onRefreshComplete();
			fragment.showLoading(false);
		}
	}
}
