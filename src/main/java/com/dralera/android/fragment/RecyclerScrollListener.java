package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the fixed filter rows once the list's own filter row (below the banner) has scrolled away,
 * and hides them while it is in view.
 */
final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	final StudyFragment fragment;

	RecyclerScrollListener(StudyFragment fragment) {
		this.fragment = fragment;
		fragment.mExpandableLayout.setVisibility(View.GONE);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		boolean pinned = fragment.courseItems.size() > 0 && fragment.layoutManager.findFirstVisibleItemPosition() >= 1;
		fragment.mExpandableLayout.setVisibility(pinned ? View.VISIBLE : View.GONE);
	}
}
