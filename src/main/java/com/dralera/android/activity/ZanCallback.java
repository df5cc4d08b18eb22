package com.dralera.android.activity;

import android.widget.TextView;

import com.dralera.android.model.Comment;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/**
 * Applies an accepted like or unlike to the answer and its row; a new like floats a "+1" up from
 * the like button.
 */
final class ZanCallback extends ApiResponseHandler {
	final AnswerQuestionActivity.AnswerAdapter adapter;
	final Comment answer;
	final boolean zanflag;
	final TextView zanView;

	ZanCallback(AnswerQuestionActivity.AnswerAdapter adapter, String url, Comment answer, boolean zanflag,
			TextView zanView) {
		super(url);
		this.adapter = adapter;
		this.answer = answer;
		this.zanflag = zanflag;
		this.zanView = zanView;
	}

	@Override
	public final void onData(JSONObject response) {
		int count = Integer.parseInt(answer.getZan()) + (zanflag ? -1 : 1);
		answer.setZan(String.valueOf(Math.max(count, 0)));
		answer.setZanflag(!zanflag);
		adapter.notifyDataSetChanged();
		if (!zanflag) {
			int[] location = new int[2];
			zanView.getLocationInWindow(location);
			adapter.activity.startWindowViewAnimation(zanView.getWidth(), zanView.getHeight(), location[0],
					location[1]);
		}
	}
}
