/*
 * If the reply has a "solution" object, it is parsed with Gson, which reads only fields marked
 * @Expose. Its content and image URL are copied into the activity's solution. The image preview is
 * then reset and the answer is bound again.
 */
package com.dralera.android.activity;

import com.google.gson.GsonBuilder;
import com.dralera.android.entity.Question;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/** Shows the edited answer as the server stored it ({solution}); the loading view goes with any answer. */
final class SolutionEditCallback extends ApiResponseHandler {
	final MySolutionActivity activity;

	SolutionEditCallback(MySolutionActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public void onData(JSONObject response) {
		JSONObject solutionJson = response.optJSONObject("solution");
		// If the reply has no "solution" object, the answer on screen is left as it was.
		if (solutionJson != null) {
			Question edited = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(solutionJson.toString(), Question.class);
			activity.solution.setContent(edited.getContent());
			activity.solution.setImgUrl(edited.getImgUrl());
			activity.resetImagePreview();
			activity.bindSolution();
		}
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}
}
