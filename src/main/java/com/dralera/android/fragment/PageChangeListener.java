package com.dralera.android.fragment;

import android.support.v4.view.ViewPager;

/**
 * A swiped page moves the tab indicator to its title.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final CommunityFragment fragment;

	PageChangeListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		if (fragment.titleIndicatorView.getCurrentIndex() != position) {
			fragment.titleIndicatorView.selectTab(position);
		}
	}
}
