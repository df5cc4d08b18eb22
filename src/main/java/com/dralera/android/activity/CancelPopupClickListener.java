/*
 * Click handler that stops the running mAnimation, rotates the arrow with true and then opens the
 * title popup.
 */
package com.dralera.android.activity;

import android.view.View;

final class CancelPopupClickListener implements View.OnClickListener {
	final SlidingActivity activity;
	CancelPopupClickListener(SlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		// Cancelled first so the looping animation doesn't keep running while the arrow rotates.
		activity.mAnimation.cancel();
		activity.rotateArrow(true);
		activity.showTitlePopup();
	}
}
