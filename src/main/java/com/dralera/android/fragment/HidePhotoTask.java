/*
 * Runnable that calls the answer fragment's hidePhotoPreview, so closing the preview can be posted
 * to run later.
 */
package com.dralera.android.fragment;

/** Closes the photo preview. */
final class HidePhotoTask implements Runnable {
	final AnswerExperienceFragment fragment;

	HidePhotoTask(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.hidePhotoPreview();
	}
}
