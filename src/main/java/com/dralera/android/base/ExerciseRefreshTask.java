/*
 * Runnable that invalidates the activity's exercise layout so that it is redrawn.
 */
package com.dralera.android.base;

final class ExerciseRefreshTask implements Runnable {
	final BaseExerciseActivity activity;
	ExerciseRefreshTask(BaseExerciseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.exerciseLayout.invalidate();
	}
}
