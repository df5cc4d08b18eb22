/*
 * Keeps LunTanHistoryActivity's title indicator in step with its pager. Each selected page selects
 * the title at the same index, which is the reverse of OnTitleSwitchListener.
 */
package com.dralera.android.activity;

import android.support.v4.view.ViewPager;

/** A swiped-to page marks its title. */
final class OnHistoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final LunTanHistoryActivity activity;

	OnHistoryPageChangeListener(LunTanHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.mTitleIndicatorView.selectTitle(position);
	}
}
