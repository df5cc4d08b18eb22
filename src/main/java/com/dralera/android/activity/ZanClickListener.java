/*
 * Click listener for a row's like button. It passes the row position and the holder's zanView to
 * the adapter's toggleZan.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.model.Comment;

/**
 * Likes or unlikes the row's answer.
 */
final class ZanClickListener implements View.OnClickListener {
	final AnswerQuestionActivity.AnswerAdapter adapter;
	/**
	 * The listener keeps the holder rather than a view, so the like view is read from the holder
	 * when the click comes.
	 */
	final AnswerQuestionActivity.AnswerAdapter.AnswerViewHolder holder;
	final int position;

	ZanClickListener(AnswerQuestionActivity.AnswerAdapter adapter,
			AnswerQuestionActivity.AnswerAdapter.AnswerViewHolder holder, Comment answer, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.toggleZan(position, holder.zanView);
	}
}
