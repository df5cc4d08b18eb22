package com.dralera.android.navigationpage;

import android.view.ViewTreeObserver;

/**
 * Once the pager's first pages are laid out, expands the current page's icon.
 */
final class PagerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final NavigationPageActivity activity;

	PagerGlobalLayoutListener(NavigationPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		new NavigationPageChangeListener(activity).onPageSelected(activity.pager.getCurrentItem());
	}
}
