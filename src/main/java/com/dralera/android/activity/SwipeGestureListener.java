package com.dralera.android.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A swipe on from the batch's last page, over a third of the screen, finishes the practice batch. */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final ExerciseActivity activity;

	SwipeGestureListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int last = activity.fragments.size() - 1;
		if (e1 == null || last < 0 || activity.viewPager.getCurrentItem() != last
				|| e1.getX() - e2.getX() < activity.swipeThreshold) {
			return false;
		}
		activity.finishPractice(false);
		return true;
	}
}
