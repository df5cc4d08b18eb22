/*
 * Long-press handler for one answer row that asks the activity to show the delete dialog for the
 * row's position.
 */
package com.dralera.android.activity;

import android.view.View;

final class DeleteLongClickListener implements View.OnLongClickListener {
	final AnswerQuestionActivity.AnswerAdapter adapter;
	final int position;

	DeleteLongClickListener(AnswerQuestionActivity.AnswerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View view) {
		adapter.activity.showDeleteDialog(position);
		// Returning true consumes the long press, so no ordinary click is delivered after it.
		return true;
	}
	
}
