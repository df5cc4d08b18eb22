/*
 * Listens to the pager of NavigationPageActivity. It writes the scroll state into the activity's
 * pageScrolled and pageChanging flags and resizes the icons of the pages currently held in
 * pageViews.
 */
package com.dralera.android.navigationpage;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/**
 * Expands the selected page's icon and collapses the others; the title is highlighted while the
 * pages move.
 */
final class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
	final NavigationPageActivity activity;

	NavigationPageChangeListener(NavigationPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// True only while the pager sits between two pages, not exactly on one.
		activity.pageScrolled = positionOffset != 0;
	}

	@Override
	public void onPageSelected(int position) {
		for (ViewGroup page : activity.pageViews) {
			// The adapter tags each page with its Integer position, so equals on the boxed
			// position finds the selected page.
			page.getChildAt(0).getLayoutParams().height = (int) (page.getTag().equals(position) ? activity.expandedHeight
					: activity.collapsedHeight);
			// A new height in the LayoutParams is not applied until a layout pass is requested.
			page.getChildAt(0).requestLayout();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Both dragging and settling count as changing; the title returns to white once the pager
		// is idle.
		activity.pageChanging = state != ViewPager.SCROLL_STATE_IDLE;
		activity.titleView.setTextColor(activity.pageChanging ? activity.highlightColor : Color.WHITE);
	}
}
