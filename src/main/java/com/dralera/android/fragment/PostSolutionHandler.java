/*
 * When the response has a solution object and the fragment is attached, parses the answer with
 * Gson, puts it first in the list and updates the post's answer total. It then clears the input,
 * the photo path and the image. onFinish hides the loading view.
 */
package com.dralera.android.fragment;

import com.google.gson.GsonBuilder;
import com.dralera.android.entity.Question;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/** The posted answer goes first in the list and the post counts it; the input is emptied. */
final class PostSolutionHandler extends ApiResponseHandler {
	final AnswerExperienceFragment fragment;

	PostSolutionHandler(AnswerExperienceFragment fragment, String url) {
		super(url);
		this.fragment = fragment;
	}

	@Override
	public void onData(JSONObject response) {
		JSONObject json = response.optJSONObject("solution");
		if (json == null || !fragment.isAdded()) {
			return;
		}
		// Only fields marked with @Expose are read from the JSON.
		Question solution = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json.toString(),
				Question.class);
		fragment.solutions.add(0, solution);
		// Positions 1 and 2 are announced as inserted after row 0; row 0 is the post, refreshed
		// two lines below so its total redraws.
		fragment.adapter.notifyItemRangeInserted(1, 2);
		// The total becomes the loaded list's size, including the new answer: five loaded answers
		// plus this one gives "6".
		fragment.problem.setSolutionsTotal(String.valueOf(fragment.solutions.size()));
		fragment.adapter.notifyItemChanged(0);
		fragment.mySolution = solution;
		fragment.photoPath = null;
		fragment.resetInput();
		fragment.resetImage();
		fragment.restoreInputMode();
	}

	@Override
	public void onFinish() {
		fragment.showLoading(false);
	}
}
