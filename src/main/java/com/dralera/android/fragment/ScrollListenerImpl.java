package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;

/** Loads the next page of experience posts once the last one comes into view. */
final class ScrollListenerImpl extends RecyclerView.OnScrollListener {
	final ExperienceListFragment fragment;

	ScrollListenerImpl(ExperienceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int count = fragment.problems.size();
		if (dy > 0 && count > 0 && fragment.layoutManager.findLastVisibleItemPosition() == count) {
			fragment.fetchProblems(count);
		}
	}
}
