package com.dralera.android.view;

import android.view.animation.Animation;

/**
 * Dismisses the subject popup once its exit animation has run; the dismiss is posted so that it
 * runs after the animation callback has returned.
 */
final class PopupHideAnimationListener implements Animation.AnimationListener {
	final SubjectPopup popup;

	PopupHideAnimationListener(SubjectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		popup.handler.post(new DismissDialogRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
