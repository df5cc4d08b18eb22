/*
 * Relays a click on a recommended-question row's button to the holder's replyText view, so tapping
 * the button does whatever tapping the reply text does.
 */
package com.dralera.android.fragment;

import android.view.View;

final class RecommendAskButtonClickListener implements View.OnClickListener {
	final RecommendAskFragment.RecommendAdapter.RecommendViewHolder holder;
	final RecommendAskFragment.RecommendAdapter adapter;

	RecommendAskButtonClickListener(RecommendAskFragment.RecommendAdapter adapter, RecommendAskFragment.RecommendAdapter.RecommendViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		this.holder.replyText.performClick();
	}
}
