package com.dralera.android.fragment;

import com.dralera.android.pull2refresh.PullToRefreshBase.OnRefreshListener;
import com.dralera.android.pull2refresh.PullToRefreshBase.RefreshMode;

/** A pull at the top reloads the first page; at the end the next page loads (stored messages for the message tab). */
final class HistoryRefreshListener implements OnRefreshListener {
	final CommunityHistoryModuleFragment fragment;

	HistoryRefreshListener(CommunityHistoryModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(RefreshMode mode) {
		boolean top = mode == RefreshMode.TOP;
		if (fragment.type != null) {
			fragment.loadQuestions(top ? 0 : fragment.questions.size());
		} else if (top) {
			fragment.fetchMessages();
		} else {
			fragment.loadMessages(CommunityHistoryModuleFragment.messages.size());
		}
	}
}
