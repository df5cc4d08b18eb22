/*
 * Listens for the end of the scratch dialog's closing animation. It hides guaguaLayout at once and
 * then dismisses the dialog; the repeat and start callbacks do nothing.
 */
package com.dralera.android.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Closes the scratch card dialog when its closing animation ends.
 */
final class CloseAnimationListener implements Animation.AnimationListener {
	final DialogScratchFragment fragment;

	CloseAnimationListener(DialogScratchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.guaguaLayout.setVisibility(View.GONE);
		// The dismissal is posted to the fragment's handler, not run inside the animation
		// callback. dismissAllowingStateLoss lets it proceed even after the fragment's state has
		// been saved.
		fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.dismissAllowingStateLoss();
			}
		});
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
