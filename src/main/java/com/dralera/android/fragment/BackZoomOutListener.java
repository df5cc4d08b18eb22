/*
 * Each run calls zoomOutPhoto on the list fragment it was built with.
 */
package com.dralera.android.fragment;

/** Back closes the open photo. */
final class BackZoomOutListener implements Runnable {
	final ExperienceListFragment fragment;

	BackZoomOutListener(ExperienceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.zoomOutPhoto();
	}
}
