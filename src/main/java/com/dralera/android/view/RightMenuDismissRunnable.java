/*
 * Dismisses the right-menu popup through the adapter held by the given ripple listener, for
 * posting as a delayed step after a row tap.
 */
package com.dralera.android.view;

final class RightMenuDismissRunnable implements Runnable {
	final RippleClickListener listener;

	RightMenuDismissRunnable(RippleClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.adapter.popup.dismiss();
	}
}
