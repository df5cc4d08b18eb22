/*
 * Pull-to-refresh handler for unanswered questions: a bottom pull fetches from questions.size(),
 * and any other pull fetches from 0; e.g. 10 loaded questions request fetchProblemsQuestion(10).
 */
package com.dralera.android.fragment;

import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.util.LogUtils;

final class UnReadRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final UnReadFragment fragment;

	UnReadRefreshListener(UnReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase.RefreshMode mode) {
		if (mode == PullToRefreshBase.RefreshMode.BOTTOM) {
			LogUtils.logInfo2();
			this.fragment.fetchProblemsQuestion(this.fragment.questions.size());
		} else {
			LogUtils.logInfo2();
			this.fragment.fetchProblemsQuestion(0);			
		}
	}
}
