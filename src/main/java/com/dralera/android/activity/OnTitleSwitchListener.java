/*
 * Tapping a title moves LunTanHistoryActivity's pager to the page with the same index. Titles and
 * pages must therefore share one index order.
 */
package com.dralera.android.activity;

import com.dralera.android.view.TitleIndicatorView;

/** A tapped title shows its page. */
final class OnTitleSwitchListener implements TitleIndicatorView.OnTitleSelectedListener {
	final LunTanHistoryActivity activity;

	OnTitleSwitchListener(LunTanHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleSelected(int index) {
		activity.mViewPager.setCurrentItem(index);
	}
}
