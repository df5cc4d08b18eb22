/*
 * Keeps the guide's indicator buttons in step with the pager. Selecting a page checks the child of
 * pointGroup at the same index.
 */
package com.dralera.android.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuidePageActivity activity;

	GuidePageChangeListener(GuidePageActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int index) {
		try {
			int id = activity.pointGroup.getChildAt(index).getId();
			activity.pointGroup.check(id);
		} catch (Exception e) {

			// An index with no child makes getChildAt return null, and the resulting exception
			// hides the indicator row instead of crashing.
			activity.pointGroup.setVisibility(View.GONE);
		}
	}

}
