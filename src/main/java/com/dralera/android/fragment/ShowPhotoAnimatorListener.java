/*
 * When the preview's opening animation ends, clears the fragment's photoAnimator, so it no longer
 * holds the finished animator.
 */
package com.dralera.android.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The photo preview is open. */
final class ShowPhotoAnimatorListener extends AnimatorListenerAdapter {
	final AnswerExperienceFragment fragment;

	ShowPhotoAnimatorListener(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.photoAnimator = null;
	}
}
