package com.dralera.android.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Closes the subject popup: its close button starts the exit animation, and the popup goes once
 * that animation has ended (posted, so it runs after the animation callback).
 */
final class PopupCloseListener implements View.OnClickListener, Animation.AnimationListener, Runnable {
	final LuntanTitlePopup popup;

	PopupCloseListener(LuntanTitlePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.hide();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popup.getContentView().post(this);
	}

	@Override
	public void run() {
		popup.dismiss();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
