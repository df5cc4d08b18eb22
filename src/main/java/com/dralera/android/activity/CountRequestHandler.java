package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/** Shows the other user's ask and answer counts ({ask_count, answer_count}); the loading view goes with any answer. */
final class CountRequestHandler extends ApiResponseHandler {
	final OthersActivity activity;

	CountRequestHandler(OthersActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public void onData(JSONObject response) {
		activity.ask_count.setText(String.valueOf(response.optInt("ask_count")));
		activity.answer_count.setText(String.valueOf(response.optInt("answer_count")));
	}

	@Override
	public void onFinish() {
		activity.loading.setVisibility(View.GONE);
	}
}
