package com.dralera.android.fragment;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Once the photo has shrunk back, the overlay goes and the thumbnail shows again. */
final class ZoomOutAnimatorListener extends AnimatorListenerAdapter {
	final ExperienceListFragment fragment;

	ZoomOutAnimatorListener(ExperienceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.animator = null;
		fragment.photo_container.setVisibility(View.GONE);
		if (fragment.sourceView != null) {
			ViewCompat.setAlpha(fragment.sourceView, 1f);
		}
	}
}
