package com.dralera.android.fragment;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Once the photo has shrunk back, the preview goes and the thumbnail shows again. */
final class HidePhotoAnimatorListener extends AnimatorListenerAdapter {
	final AnswerExperienceFragment fragment;

	HidePhotoAnimatorListener(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.photoAnimator = null;
		fragment.photo_container.setVisibility(View.GONE);
		if (fragment.photoSource != null) {
			ViewCompat.setAlpha(fragment.photoSource, 1f);
		}
	}
}
