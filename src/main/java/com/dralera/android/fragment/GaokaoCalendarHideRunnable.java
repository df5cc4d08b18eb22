/*
 * Delayed second half of the calendar button click: it hides tvOne and makes doneButton
 * unclickable, so the button stops responding to further clicks.
 */
package com.dralera.android.fragment;

import android.view.View;

final class GaokaoCalendarHideRunnable implements Runnable {
	final GaokaoCalendarClickListener listener;

	GaokaoCalendarHideRunnable(GaokaoCalendarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.fragment.tvOne.setVisibility(View.GONE);
		this.listener.fragment.doneButton.setClickable(false);
	}
}
