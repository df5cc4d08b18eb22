/*
 * Gesture listener for a ripple view that claims single taps.
 */
package com.dralera.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapListener extends GestureDetector.SimpleOnGestureListener {
	final RippleView view;

	TapListener(RippleView view) {
		this.view = view;
	}

	/**
	 * Returning true reports both the confirmed single tap and the tap-up as handled to the
	 * GestureDetector.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}
}
