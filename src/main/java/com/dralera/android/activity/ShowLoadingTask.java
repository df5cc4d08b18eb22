/*
 * A Runnable whose run calls showLoading on the OfflineActivity given when it was built.
 */
package com.dralera.android.activity;

final class ShowLoadingTask implements Runnable {
	private final OfflineActivity activity;

	ShowLoadingTask(OfflineActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.showLoading();
	}
}
