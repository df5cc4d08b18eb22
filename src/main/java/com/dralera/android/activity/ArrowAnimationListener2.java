/*
 * Animation listener attached by PopupDismissArrowListener to the arrow's reverse rotation. When
 * that rotation ends, it starts the activity's mAnimation on the more-button image.
 */
package com.dralera.android.activity;

import android.view.animation.Animation;

final class ArrowAnimationListener2 implements Animation.AnimationListener {
	final PopupDismissArrowListener parent;

	ArrowAnimationListener2(PopupDismissArrowListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onAnimationStart(Animation anim) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Starting it from onAnimationEnd makes the two animations run one after the other on the
		// view instead of overlapping.
		parent.activity.moreButtonImage.startAnimation(parent.activity.mAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

}
