/*
 * Builds a Comment from the group response: the user's answer id always, plus the question id and
 * kemu when the response carries a problem object. It then opens CommentQActivity with that
 * Comment in the AskAndAnswer extra.
 */
package com.dralera.android.fragment;

import android.content.Intent;

import com.dralera.android.activity.CommentQActivity;
import com.dralera.android.entity.Question;
import com.dralera.android.model.Comment;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/** Opens the comments of the user's answer once its group (answer, question) is known. */
final class GroupResponseHandler extends ApiResponseHandler {
	final CommunityHistoryModuleFragment fragment;
	final Question solution;

	GroupResponseHandler(CommunityHistoryModuleFragment fragment, String url, Question solution, String toWhom) {
		super(url);
		this.fragment = fragment;
		this.solution = solution;
	}

	@Override
	public void onData(JSONObject response) {
		JSONObject problem = response.optJSONObject("problem");
		Comment ask = new Comment();
		ask.setSolutionId(solution.getSolutionId());
		if (problem != null) {
			// optString with a null fallback leaves a field null when its key is missing.
			ask.setQuestionId(problem.optString("question_id", null));
			ask.setKemu(problem.optString("kemu", null));
		}
		// Starts the activity only while the fragment is attached, because getActivity would give
		// no context otherwise.
		if (fragment.isAdded()) {
			fragment.startActivity(new Intent(fragment.getActivity(), CommentQActivity.class).putExtra("AskAndAnswer", ask));
		}
	}
}
