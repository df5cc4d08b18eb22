package com.dralera.android.activity;

/** Shows the favourite state that a toggle left: the opposite of the one before it. */
final class FavoriteCallback implements Runnable {
	private final OffLineExerciseActivity activity;
	private final boolean wasCollected;

	FavoriteCallback(OffLineExerciseActivity activity, boolean wasCollected) {
		this.activity = activity;
		this.wasCollected = wasCollected;
	}

	@Override
	public void run() {
		activity.exerciseView.setCollectFlag(!wasCollected);
	}
}
