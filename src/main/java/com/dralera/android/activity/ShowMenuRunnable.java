package com.dralera.android.activity;

/**
 * Runnable that opens the static slidingMenu. The null check makes it do nothing when no menu
 * exists.
 */
final class ShowMenuRunnable implements Runnable {
	final SlidingActivity activity;
	ShowMenuRunnable(SlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (SlidingActivity.slidingMenu != null) {
			SlidingActivity.slidingMenu.showMenu();
		}
	}
}
