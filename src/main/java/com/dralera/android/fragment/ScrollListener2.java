/*
 * Fetches the next page under the current tag, from an offset equal to the current count, once
 * scrolling down reaches the last question.
 */
package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page once the last question comes into view.
 */
final class ScrollListener2 extends RecyclerView.OnScrollListener {
	final CommunityModuleFragment fragment;

	ScrollListener2(CommunityModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int count = fragment.problems.size();
		// dy > 0 keeps layout passes and upward scrolls from fetching, and an empty list never
		// fetches. With 20 problems, position 19 fetches from offset 20.
		if (dy > 0 && count > 0 && fragment.layoutManager.findLastVisibleItemPosition() == count - 1) {
			CommunityModuleFragment.fetchProblemsOf(fragment, count, fragment.currentTag);
		}
	}
}
