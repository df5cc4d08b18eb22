/*
 * An animation listener that clears the fragment's animator field when the zoom into a photo ends,
 * so the fragment sees that no zoom is running.
 */
package com.dralera.android.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The zoom into a photo is over. */
final class ZoomInAnimatorListener extends AnimatorListenerAdapter {
	final ExperienceListFragment fragment;

	ZoomInAnimatorListener(ExperienceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.animator = null;
	}
}
