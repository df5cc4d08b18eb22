/*
 * Handles the server's reply to a re-edited answer. The returned solution is read with Gson
 * limited to @Expose fields and replaces the entry at the fragment's currentIndex, and the edit
 * state is cleared. The spinner goes when the request ends, whatever the result.
 */
package com.dralera.android.fragment;

import com.google.gson.GsonBuilder;
import com.dralera.android.entity.Question;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/** The edited answer takes its row's place; the input is back to answering. */
final class ReEditSolutionHandler extends ApiResponseHandler {
	final AnswerExperienceFragment fragment;

	ReEditSolutionHandler(AnswerExperienceFragment fragment, String url) {
		super(url);
		this.fragment = fragment;
	}

	@Override
	public void onData(JSONObject response) {
		JSONObject json = response.optJSONObject("solution");
		// Nothing changes without a solution object or once the fragment is detached.
		if (json == null || !fragment.isAdded()) {
			return;
		}
		Question solution = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json.toString(),
				Question.class);
		fragment.solutions.set(fragment.currentIndex, solution);
		// Each answer sits at adapter position index*2+1, so index 2 refreshes item 5.
		fragment.adapter.notifyItemChanged(fragment.currentIndex * 2 + 1);
		fragment.mySolution = solution;
		// The attached photo is dropped so the next answer starts without one.
		fragment.photoPath = null;
		fragment.hideKeyboard();
		fragment.resetInput();
		fragment.restoreInputMode();
	}

	@Override
	public void onFinish() {
		fragment.showLoading(false);
	}
}
