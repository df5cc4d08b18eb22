/*
 * On every banner page change, resets the dot count to the fragment's current number of streams,
 * then selects the dot for the new page.
 */
package com.dralera.android.fragment;

import com.dralera.widget.circlescrollerv2.CircleScrollView;

/**
 * Moves the banner's page dots along with the banner.
 */
final class PagingListener implements CircleScrollView.OnPagingListener {
	final StudyAdapter adapter;
	final StudyViewHolder holder;

	PagingListener(StudyAdapter adapter, StudyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onPaging(int page) {
		// The count is set again on each page so the dots keep up with changes to streams.
		holder.indicator.setTotalCount(adapter.fragment.streams.size());
		holder.indicator.setCurrentSelection(page);
	}
}
