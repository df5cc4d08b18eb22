package com.dralera.android.fragment;

import android.view.View;

/** Hides the loading view once the page shows its question. */
final class DismissLoadingTask implements Runnable {
	private final ExerciseWebFragment fragment;

	DismissLoadingTask(ExerciseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.loading.clearAnimation();
			fragment.loadView.setVisibility(View.GONE);
		}
	}
}
