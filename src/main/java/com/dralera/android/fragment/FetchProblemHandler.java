/*
 * Parses the reply's "problem" object into a Question, taking only @Expose fields. It swaps that
 * in as the fragment's problem and redraws header row 0; a missing object or a detached fragment
 * changes nothing.
 */
package com.dralera.android.fragment;

import com.google.gson.GsonBuilder;
import com.dralera.android.entity.Question;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/** Fills the header with the whole post; its list position is kept for the result. */
final class FetchProblemHandler extends ApiResponseHandler {
	final AnswerExperienceFragment fragment;

	FetchProblemHandler(AnswerExperienceFragment fragment, String url) {
		super(url);
		this.fragment = fragment;
	}

	@Override
	public void onData(JSONObject response) {
		JSONObject json = response.optJSONObject("problem");
		if (json != null && fragment.isAdded()) {
			Question problem = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json.toString(),
					Question.class);
			// The position is copied from the old problem before the swap, and the new object is
			// flagged with setInit(true).
			problem.setPosition(fragment.problem.getPosition());
			problem.setInit(true);
			fragment.problem = problem;
			fragment.adapter.notifyItemChanged(0);
		}
	}
}
