package com.dralera.android.fragment;

/**
 * Shows the filter tip of the textbook mode.
 */
final class ChapterTipRunnable implements Runnable {
	final StudyFragment fragment;

	ChapterTipRunnable(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showModuleTip();
	}
}
