/*
 * Routes pull-to-refresh gestures on the notification list: pulling from the bottom loads further
 * messages, and any other mode calls fetchLastMessage.
 */
package com.dralera.android.fragment;

import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.util.LogUtils;

final class NotifyRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final NotifyAskAnswerFragment fragment;

	NotifyRefreshListener(NotifyAskAnswerFragment notifyaskanswerfragment)
	{
		super();
		fragment = notifyaskanswerfragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase.RefreshMode refreshmode)
	{
		if(refreshmode == PullToRefreshBase.RefreshMode.BOTTOM)
		{
			LogUtils.logInfo2();
			NotifyAskAnswerFragment notifyaskanswerfragment = fragment;
			// The offset is the size of the static message list shared by the fragment; for
			// example, 20 loaded messages request more starting at 20.
			int i = NotifyAskAnswerFragment.messageList.size();
			notifyaskanswerfragment.fetchMoreMessage(i);
		}
		else
		{
			LogUtils.logInfo2();
			fragment.fetchLastMessage();
		}
	}
}
