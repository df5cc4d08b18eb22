/*
 * Pull-to-refresh on MyAskActivity fetches questions for any refresh mode, passing the current
 * question count.
 */
package com.dralera.android.activity;

import com.dralera.android.pull2refresh.PullToRefreshBase.OnRefreshListener;
import com.dralera.android.pull2refresh.PullToRefreshBase.RefreshMode;

final class MyAskRefreshListener implements OnRefreshListener {

	
	final MyAskActivity activity;

	MyAskRefreshListener(MyAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(RefreshMode refreshMode) {
		// For example, with 8 questions held, the call is fetchProblemsQuestion(8).
		activity.fetchProblemsQuestion(activity.questions.size());
	}
}
