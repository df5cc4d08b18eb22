package com.dralera.android.fragment;

/**
 * A page of the list was loaded: the pull ends, and a later empty page means there is no more.
 */
final class ShowEmptyTipTask implements Runnable {
	final HistoryQuestionFragment fragment;

	ShowEmptyTipTask(HistoryQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.emptyTipShown = true;
		fragment.mPullRefreshWebView.onRefreshComplete();
	}
}
