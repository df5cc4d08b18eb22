/*
 * Acts only when the horizontal travel is at least 80 pixels, whatever the vertical travel. A
 * leftward fling (negative dx) opens the next month and a rightward fling opens the previous
 * month.
 */
package com.dralera.android.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A horizontal fling moves to the next (leftward) or previous month. */
class SwipeListener extends GestureDetector.SimpleOnGestureListener {
	private final CalendarActivity activity;

	SwipeListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		float dx = e2.getX() - e1.getX();
		if (Math.abs(dx) < 80)
			return false;
		if (dx < 0)
			activity.enterNextMonth(null);
		else
			activity.enterPrevMonth(null);
		return true;
	}
}
