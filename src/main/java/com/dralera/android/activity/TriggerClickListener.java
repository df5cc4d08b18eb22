/*
 * Forwards a click on one part of an answer row to that row's replyView through performClick, so
 * both run replyView's click handling.
 */
package com.dralera.android.activity;

import android.view.View;

final class TriggerClickListener implements View.OnClickListener {

	final MyAnswerActivity.AnswerAdapter holder;

	final MyAnswerActivity.AnswerAdapter.ViewHolder holder2;

	TriggerClickListener(MyAnswerActivity.AnswerAdapter outer, MyAnswerActivity.AnswerAdapter.ViewHolder holder2) {

		this.holder = outer;
		this.holder2 = holder2;
	}

	@Override
	public final void onClick(View v) {
		holder2.replyView.performClick();
	}

}
