/*
 * Forwards a click on an unanswered-question row's button to the holder's replyText view, so both
 * controls share the reply text's click handling.
 */
package com.dralera.android.fragment;

import android.view.View;

final class UnReadButtonClickListener implements View.OnClickListener {
	final UnReadFragment.UnReadAdapter.UnReadViewHolder holder;
	final UnReadFragment.UnReadAdapter adapter;

	UnReadButtonClickListener(UnReadFragment.UnReadAdapter adapter, UnReadFragment.UnReadAdapter.UnReadViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		this.holder.replyText.performClick();
	}
}
