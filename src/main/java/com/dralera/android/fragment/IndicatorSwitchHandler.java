package com.dralera.android.fragment;

import com.dralera.android.view.TitleSwitchListener;

/**
 * A tapped tab title turns the pager to its page.
 */
final class IndicatorSwitchHandler implements TitleSwitchListener {
	final CommunityFragment fragment;

	IndicatorSwitchHandler(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTitleSwitch(int index) {
		if (fragment.mViewPager.getCurrentItem() != index) {
			fragment.mViewPager.setCurrentItem(index);
		}
	}
}
