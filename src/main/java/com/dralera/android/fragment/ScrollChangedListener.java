package com.dralera.android.fragment;

import android.view.ViewTreeObserver;

/**
 * Pull-to-refresh of the class page works only while the page is scrolled to its top.
 */
final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
	final DraleraClassFragment fragment;

	ScrollChangedListener(DraleraClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged() {
		if (fragment.mSwipeRefreshLayout != null && fragment.mWebView != null) {
			fragment.mSwipeRefreshLayout.setEnabled(fragment.mWebView.getScrollY() == 0);
		}
	}
}
