package com.dralera.android.activity;

import android.view.View;

/** A set without ids: the page is hidden and the panel shown in its place. */
final class NoQuestionsTask implements Runnable {
	private final OfflineActivity activity;

	NoQuestionsTask(OfflineActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.mWebView.setVisibility(View.GONE);
		activity.togglePanel();
	}
}
