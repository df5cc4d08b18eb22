/*
 * Pull-to-refresh handler for recommended questions: a bottom pull fetches from the number already
 * loaded, and any other pull fetches from 0; e.g. 20 loaded questions give
 * fetchProblemsQuestion(20).
 */
package com.dralera.android.fragment;

import com.dralera.android.pull2refresh.PullToRefreshBase;

final class RecommendAskRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final RecommendAskFragment fragment;

	RecommendAskRefreshListener(RecommendAskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase.RefreshMode mode) {
		if (mode == PullToRefreshBase.RefreshMode.BOTTOM) {
			this.fragment.fetchProblemsQuestion(this.fragment.questions.size());
		} else {
			this.fragment.fetchProblemsQuestion(0);
		}
	}
}
