/*
 * Pull-to-refresh listener for AskXueBaFragment. A bottom pull fetches more questions starting at
 * the current answer count, and any other mode refetches from offset zero.
 */
package com.dralera.android.fragment;

import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.util.LogUtils;

final class AskXueBaRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final AskXueBaFragment fragment;
	
	AskXueBaRefreshListener(AskXueBaFragment fm){
		fragment=fm;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase.RefreshMode mode) {
		if (mode == PullToRefreshBase.RefreshMode.BOTTOM) {
			LogUtils.logInfo2();
			fragment.fetchProblemsQuestion(fragment.answers.size());
		} else {
			LogUtils.logInfo2();
			fragment.fetchProblemsQuestion(0);
		}
	}

}
