/*
 * A Runnable that hides fadeOut and then shows fadeIn. The caller picks the pair, so the same
 * class swaps either way.
 */
package com.dralera.android.activity;

import android.view.View;

/**
 * Swaps the form and the progress bar.
 */
final class LoadingToggle implements Runnable {
	final EditActivity activity;
	final View fadeOut;
	final View fadeIn;

	LoadingToggle(EditActivity activity, View fadeOut, View fadeIn) {
		this.activity = activity;
		this.fadeOut = fadeOut;
		this.fadeIn = fadeIn;
	}

	@Override
	public void run() {
		fadeOut.setVisibility(View.GONE);
		fadeIn.setVisibility(View.VISIBLE);
	}
}
