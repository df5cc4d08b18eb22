package com.dralera.android.activity;

import com.google.gson.GsonBuilder;
import com.dralera.android.entity.Question;
import com.dralera.android.view.CommentsView;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the answer's comments from its group ({solution, problem, comments}). */
final class FetchCommentsCallback extends ApiResponseHandler {
	final MySolutionActivity activity;

	FetchCommentsCallback(MySolutionActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public void onData(JSONObject response) {
		JSONArray comments = response.optJSONArray("comments");
		if (comments == null || comments.length() == 0 || activity.isFinishing()) {
			return;
		}
		// the comments alone, read as a post that holds them
		Question group = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
				.fromJson("{\"comments\":" + comments + "}", Question.class);
		activity.commentsView = new CommentsView(activity);
		activity.commentsView.setComments(group);
		activity.ll_content.addView(activity.commentsView);
	}
}
