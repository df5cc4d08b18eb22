/*
 * Runnable that calls the study fragment's showCourseTip, so the tip can be posted to run later.
 */
package com.dralera.android.fragment;

/**
 * Shows the subject filter tip.
 */
final class ModuleTipRunnable implements Runnable {
	final StudyFragment fragment;

	ModuleTipRunnable(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showCourseTip();
	}
}
