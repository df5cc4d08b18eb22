/*
 * Pull-to-refresh handler for system messages: a bottom pull passes the current message count to
 * fetchMoreMessage, and any other mode calls fetchLastMessage.
 */
package com.dralera.android.fragment;

import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.util.LogUtils;

final class NotifySystemRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final NotifySystemFragment fragment;

	NotifySystemRefreshListener(NotifySystemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase.RefreshMode mode) {
		if (mode == PullToRefreshBase.RefreshMode.BOTTOM) {
			LogUtils.logInfo2();
			// E.g. with 50 messages already loaded, fetchMoreMessage receives 50.
			this.fragment.fetchMoreMessage(NotifySystemFragment.messageList.size());
		} else {
			LogUtils.logInfo2();
			this.fragment.fetchLastMessage();
		}
	}
}
