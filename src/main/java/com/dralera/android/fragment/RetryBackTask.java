package com.dralera.android.fragment;

/**
 * Takes the title from the page once it is shown, when it could not be read from the history.
 */
final class RetryBackTask implements Runnable {
	final DraleraClassFragment fragment;

	RetryBackTask(DraleraClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mWebView != null) {
			fragment.setPageTitle(fragment.mWebView.getTitle());
		}
	}
}
