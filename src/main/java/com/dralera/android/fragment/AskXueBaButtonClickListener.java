/*
 * Forwards a click on an answer row's button to the same holder's replyView, so the button runs
 * exactly the click handling already attached to the reply view.
 */
package com.dralera.android.fragment;

import android.view.View;

final class AskXueBaButtonClickListener implements View.OnClickListener {
	final AskXueBaFragment.AnswerAdapter.ViewHolder holder;
	final AskXueBaFragment.AnswerAdapter adapter;

	AskXueBaButtonClickListener(AskXueBaFragment.AnswerAdapter adapter, AskXueBaFragment.AnswerAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		this.holder.replyView.performClick();
	}
}
