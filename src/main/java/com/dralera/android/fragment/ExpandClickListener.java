package com.dralera.android.fragment;

import com.dralera.android.view.ExpandableLayout;

/** Lays the course list out again once its header folds open or closed. */
final class ExpandClickListener implements ExpandableLayout.OnExpandListener {
	final CourseListFragment fragment;

	ExpandClickListener(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onExpandStateChanged() {
		fragment.mExpandableLayout.requestLayout();
	}
}
