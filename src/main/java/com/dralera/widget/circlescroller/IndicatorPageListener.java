package com.dralera.widget.circlescroller;

import android.support.v4.view.ViewPager;

import com.dralera.widget.support.OnPageChangeListener;

/**
 * Marks the page the pager has turned to on the indicator.
 */
class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener implements OnPageChangeListener {
	private final CircleScrollIndicator indicator;

	IndicatorPageListener(CircleScrollIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onPageSelected(int position) {
		indicator.selectedPage = position;
		indicator.invalidate();
	}
}
