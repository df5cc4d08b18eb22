/*
 * Dismisses the title popup reached through the given hide listener, so dismissal can be posted to
 * run later.
 */
package com.dralera.android.view;

final class TitlePopupDismissRunnable implements Runnable {
	final TitlePopupHideListener listener;

	TitlePopupDismissRunnable(TitlePopupHideListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.popup.dismiss();
	}
}
