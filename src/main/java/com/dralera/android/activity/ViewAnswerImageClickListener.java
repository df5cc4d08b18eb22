/*
 * Starts PhotoViewActivity from the adapter's activity and passes the answer's image URL in the
 * "URL" extra.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;

import com.dralera.android.model.Comment;

/**
 * Opens the full-size viewer for an answer's picture (the row shows a thumbnail).
 */
final class ViewAnswerImageClickListener implements View.OnClickListener {
	final AnswerQuestionActivity.AnswerAdapter adapter;
	final Comment answer;

	ViewAnswerImageClickListener(AnswerQuestionActivity.AnswerAdapter adapter, Comment answer) {
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity, PhotoViewActivity.class);
		// The URL is read when the click happens, so any later change to the answer's image is
		// what opens.
		intent.putExtra("URL", answer.getImgUrl());
		adapter.activity.startActivity(intent);
	}
}
