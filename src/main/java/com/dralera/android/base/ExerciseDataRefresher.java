/*
 * Runnable that sets the exercise layout's favourite state from FavoriteProxy, using the
 * activity's current question and page subject as read when it runs.
 */
package com.dralera.android.base;

import com.dralera.android.proxy.FavoriteProxy;

final class ExerciseDataRefresher implements Runnable {
	final BaseExerciseActivity activity;
	ExerciseDataRefresher(BaseExerciseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.exerciseLayout.setCollectState(FavoriteProxy.isFavorite(activity.qid, activity.getPageKemu()));
	}
}
