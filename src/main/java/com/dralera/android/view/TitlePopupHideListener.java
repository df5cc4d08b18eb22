package com.dralera.android.view;

import android.view.animation.Animation;

/**
 * Dismisses the title popup once its exit animation has run; the dismiss is posted so that it
 * runs after the animation callback has returned.
 */
final class TitlePopupHideListener implements Animation.AnimationListener {
	final TitlePopup popup;

	TitlePopupHideListener(TitlePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		popup.handler.post(new TitlePopupDismissRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
