/*
 * Pull-to-refresh on MyAnswerActivity fetches answers for any refresh mode, passing the number of
 * answers already held.
 */
package com.dralera.android.activity;

import com.dralera.android.pull2refresh.PullToRefreshBase.OnRefreshListener;
import com.dralera.android.pull2refresh.PullToRefreshBase.RefreshMode;

final class MyAnswerRefreshListener implements OnRefreshListener {

	final MyAnswerActivity activity;

	MyAnswerRefreshListener(MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(RefreshMode refreshMode) {
		// For example, with 12 answers loaded, the call is fetchProblemsSolutions(12).
		activity.fetchProblemsSolutions(activity.answers.size());
	}
}
