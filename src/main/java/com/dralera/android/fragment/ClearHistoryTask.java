package com.dralera.android.fragment;

/**
 * Clears the class page's back history, on the main thread.
 */
final class ClearHistoryTask implements Runnable {
	final DraleraClassFragment fragment;

	ClearHistoryTask(DraleraClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mWebView != null) {
			fragment.mWebView.clearHistory();
		}
	}
}
