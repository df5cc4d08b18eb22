/*
 * Reacts to a ripple finishing on a right-menu row by scheduling the popup's dismissal and passing
 * the row view to the popup's click listener.
 */
package com.dralera.android.view;

import android.view.View;

final class RippleClickListener implements RippleView.RippleListener {
	final RightMenuPopup.RightMenuAdapter adapter;

	RippleClickListener(RightMenuPopup.RightMenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onRipple(View view) {
		if (this.adapter.popup != null) {
			// The dismiss runs 50 ms later on the popup's handler, after the click handling below
			// has already run.
			this.adapter.popup.handler.postDelayed(new RightMenuDismissRunnable(this), 50L);
		}
		// The click listener reads the row's view ID to decide which screen to open.
		if (this.adapter.popup.itemClickListener != null) {
			this.adapter.popup.itemClickListener.onClick(view);
		}
	}
}
