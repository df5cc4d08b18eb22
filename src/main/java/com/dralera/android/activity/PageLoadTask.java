package com.dralera.android.activity;

/** Once the first pages have loaded, shows the current question's favourite state again. */
final class PageLoadTask implements Runnable {
	private final ExerciseActivity activity;

	PageLoadTask(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing() && !activity.fragments.isEmpty()) {
			activity.onPageSelected(activity.viewPager.getCurrentItem());
		}
	}
}
