/*
 * Redraws the given ripple view when run, so an invalidate can be posted or delayed on a handler.
 */
package com.dralera.android.view;

final class InvalidateRunnable implements Runnable {
	final RippleView view;

	InvalidateRunnable(RippleView view) {
		this.view = view;
	}

	@Override
	public void run() {
		this.view.invalidate();
	}
}
