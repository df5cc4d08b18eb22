/*
 * Click handler that forwards a tap to the same row's reply view through performClick. The tapped
 * view then behaves exactly like the reply view, whatever listener that view has.
 */
package com.dralera.android.activity;

import android.view.View;

final class ForwardClickListener2 implements View.OnClickListener {
	final AnswerQuestionActivity.AnswerAdapter adapter;
	final AnswerQuestionActivity.AnswerAdapter.AnswerViewHolder holder;

	ForwardClickListener2(AnswerQuestionActivity.AnswerAdapter adapter,
			AnswerQuestionActivity.AnswerAdapter.AnswerViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		holder.replyView.performClick();
	}

}
