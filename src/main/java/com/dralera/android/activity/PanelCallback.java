/*
 * Makes OfflineActivity's web view visible again, the reverse of NoQuestionsTask, which hides it.
 */
package com.dralera.android.activity;

import android.view.View;

final class PanelCallback implements Runnable {
	private final OfflineActivity activity;

	PanelCallback(OfflineActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.mWebView.setVisibility(View.VISIBLE);
	}
}
