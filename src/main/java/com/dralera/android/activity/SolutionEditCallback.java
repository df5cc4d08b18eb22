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
	public void onData(JSONObject obj) {
		JSONObject s = obj.optJSONObject("solution");
		if (s != null) {
			Question edited = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(s.toString(), Question.class);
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
