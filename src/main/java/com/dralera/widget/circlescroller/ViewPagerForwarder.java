package com.dralera.widget.circlescroller;

import android.support.v4.view.ViewPager;

/**
 * Marks the page the pager has turned to on the indicator.
 */
final class ViewPagerForwarder extends ViewPager.SimpleOnPageChangeListener {
	private final CircleScrollIndicator indicator;

	ViewPagerForwarder(CircleScrollIndicator indicator, ViewPager pager) {
		this.indicator = indicator;
	}

	@Override
	public void onPageSelected(int position) {
		indicator.selectedPage = position;
		indicator.invalidate();
	}
}
