/*
 * Any pull, whatever its mode, reloads the favorite page into the fragment's web view.
 */
package com.dralera.android.fragment;

import com.dralera.android.pull2refresh.PullToRefreshBase;

/**
 * A pull reloads the question list from its start.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener {
	final HistoryQuestionFragment fragment;

	RefreshListener(HistoryQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase.RefreshMode mode) {
		// Cleared before the reload so the empty tip can show again for the fresh list.
		fragment.emptyTipShown = false;
		fragment.loadFavoritePage(fragment.webView);
	}
}
