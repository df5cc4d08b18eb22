/*
 * Notifies the province adapter of a data change on every onScroll call, so visible rows are
 * rebound while the list scrolls; scroll state changes do nothing.
 */
package com.dralera.android.fragment;

import android.widget.AbsListView;

final class RangeScrollListener implements AbsListView.OnScrollListener {
	final RangeFragment fragment;

	RangeScrollListener(RangeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.fragment.provinceAdapter.notifyDataSetChanged();
	}

}
