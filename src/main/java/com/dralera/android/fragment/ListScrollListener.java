package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;

/** Loads the next page of answers once the last row comes into view. */
final class ListScrollListener extends RecyclerView.OnScrollListener {
	final AnswerExperienceFragment fragment;

	ListScrollListener(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy > 0 && fragment.hasMore
				&& fragment.layoutManager.findLastVisibleItemPosition() == fragment.adapter.getItemCount() - 1) {
			fragment.fetchSolutions(fragment.solutions.size());
		}
	}
}
