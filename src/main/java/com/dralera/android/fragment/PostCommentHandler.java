package com.dralera.android.fragment;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/** Once the comment is posted, the input is emptied and the answers are loaded again with it. */
final class PostCommentHandler extends ApiResponseHandler {
	final AnswerExperienceFragment fragment;

	PostCommentHandler(AnswerExperienceFragment fragment, String url) {
		super(url);
		this.fragment = fragment;
	}

	@Override
	public void onData(JSONObject response) {
		if (fragment.isAdded()) {
			fragment.hideKeyboard();
			fragment.resetInput();
			fragment.restoreInputMode();
			fragment.fetchSolutions(0);
		}
	}
}
