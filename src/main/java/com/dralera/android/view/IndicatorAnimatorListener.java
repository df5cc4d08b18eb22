package com.dralera.android.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Leaves a ShortIndicatorView's underline exactly under the selected title when a slide ends.
 */
final class IndicatorAnimatorListener extends AnimatorListenerAdapter {
	final ShortIndicatorView view;

	IndicatorAnimatorListener(ShortIndicatorView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setIndicatorOffset(view.targetOffset);
	}
}
