package com.dralera.android.fragment;

import com.dralera.android.pull2refresh.PullToRefreshBase.OnRefreshListener;
import com.dralera.android.pull2refresh.PullToRefreshBase.RefreshMode;

/** A pull at the top reloads the first page; at the end the next page loads. */
final class RefreshListenerImpl implements OnRefreshListener {
	final MyAskAndAnswerFragment fragment;

	RefreshListenerImpl(MyAskAndAnswerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(RefreshMode mode) {
		MyAskAndAnswerFragment.accessLoadPage(fragment, mode == RefreshMode.TOP ? 0 : fragment.items.size());
	}
}
