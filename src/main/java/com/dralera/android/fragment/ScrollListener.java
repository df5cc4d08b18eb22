package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;

/** Near the list's end the next page of the other user's questions loads. */
final class ScrollListener extends RecyclerView.OnScrollListener {
	final OthersQuestionFragment fragment;

	ScrollListener(OthersQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy > 0 && fragment.layoutManager.findLastVisibleItemPosition() >= fragment.items.size() - 2) {
			fragment.fetchQuestions(fragment.items.size());
		}
	}
}
