package com.dralera.widget.circlescroller;

import android.support.v4.view.ViewPager;

/**
 * Marks the page the pager has turned to on the indicator.
 */
final class ViewPagerForwarder extends IndicatorPageListener {
	ViewPagerForwarder(CircleScrollIndicator indicator, ViewPager pager) {
		super(indicator);
	}
}
