/*
 * Each run calls showCourseTip on the study fragment it was built with.
 */
package com.dralera.android.fragment;

/**
 * Shows the subject filter tip.
 */
final class CombinedTipRunnable implements Runnable {
	final StudyFragment fragment;

	CombinedTipRunnable(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showCourseTip();
	}
}
