package com.dralera.android.reading;

import android.support.v4.view.ViewPager;

/** Shows the number of the item paged to. */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ReadingTaskFragment fragment;

	PageChangeListener(ReadingTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.showQuestionIndex(position);
	}
}
