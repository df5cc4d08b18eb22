package com.dralera.android.activity;

/**
 * Runnable that calls selectPoint with its stored point on the activity's pointView, so the call
 * can be posted and run later.
 */
final class SelectPointRunnable implements Runnable {
	final StudyPlanActivity activity;
	final int point;

	SelectPointRunnable(StudyPlanActivity activity, int point) {
		this.activity = activity;
		this.point = point;
	}

	@Override
	public final void run() {
		activity.pointView.selectPoint(point);
	}
}
