package com.dralera.android.fragment;

/** Shows the loading view while the page loads. */
final class ShowLoadingTask implements Runnable {
	private final ExerciseWebFragment fragment;

	ShowLoadingTask(ExerciseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.showLoadingView();
		}
	}
}
