package com.dralera.android.fragment;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** Hands a page of the user's own problems or solutions to the list; the spinner goes with any answer. */
final class QuestionFetchCallback extends ApiResponseHandler {
	final MyAskAndAnswerFragment fragment;
	final int offset;

	QuestionFetchCallback(MyAskAndAnswerFragment fragment, String url, int offset) {
		super(url);
		this.fragment = fragment;
		this.offset = offset;
	}

	@Override
	public void onData(JSONObject response) {
		JSONArray array = response.optJSONArray(fragment.resourceType);
		if (array != null && fragment.isAdded()) {
			fragment.appendItems(array, offset);
		}
	}

	@Override
	public void onFinish() {
		if (fragment.isAdded()) {
			fragment.mListView.onRefreshComplete();
			MyAskAndAnswerFragment.accessSetListShown(fragment, false);
		}
	}
}
