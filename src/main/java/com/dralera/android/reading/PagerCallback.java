/*
 * Passed to each item page through ReadingPagerAdapter; when a page reports back, the task
 * fragment's pager moves one page on.
 */
package com.dralera.android.reading;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dralera.android.base.BundleCallback;

/** An item answered moves the pager on to the next item. */
final class PagerCallback implements BundleCallback {
	final ReadingTaskFragment fragment;

	PagerCallback(ReadingTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCallback(Bundle result) {
		ViewPager pager = fragment.mViewPager;
		// With 5 pages, a result from page 4 leaves the pager where it is.
		if (pager.getCurrentItem() + 1 < fragment.pagerAdapter.getCount()) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}
}
