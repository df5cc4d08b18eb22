package com.dralera.android.activity;

import android.view.View;

final class DismissLoadingTask implements Runnable {
	private final OfflineActivity activity;

	DismissLoadingTask(OfflineActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadView.setVisibility(View.GONE);
	}
}
