package com.dralera.android.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A swipe on from the offline set's last page, over a third of the screen, says that it was the last. */
final class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final OffLineExerciseActivity activity;

	PageGestureListener(OffLineExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || activity.pager.getCurrentItem() != activity.fragments.size() - 1
				|| e1.getX() - e2.getX() < activity.pageWidth) {
			return false;
		}
		activity.showMessage("已经是最后一题了");
		return true;
	}
}
