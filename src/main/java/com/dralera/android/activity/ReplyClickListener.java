/*
 * Each answer row gets one of these. A click opens the comment page for the Comment captured when
 * the row was bound, through the adapter's activity.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.model.Comment;

/**
 * Opens the comment thread of the row's answer.
 */
final class ReplyClickListener implements View.OnClickListener {
	final AnswerQuestionActivity.AnswerAdapter adapter;
	final Comment answer;

	ReplyClickListener(AnswerQuestionActivity.AnswerAdapter adapter, Comment answer, int position) {
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.startCommentPage(answer);
	}
}
