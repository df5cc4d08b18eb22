package com.dralera.android.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dralera.android.util.LogUtils;

/**
 * Sliding-menu close listener that acts only while firstStart is set. It clears and saves that
 * flag, then rotates the arrow and opens the title popup.
 */
final class MenuCloseListener implements SlidingMenu.OnCloseListener {
	final SlidingActivity activity;
	MenuCloseListener(SlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClose() {
		LogUtils.logInfo2();

		if (activity.firstStart) {
			// Cleared before the popup is shown, so every later close skips this block.
			activity.firstStart = false;
			activity.saveFirstStart();
			activity.rotateArrow(true);
			activity.showTitlePopup();
		}
	}
}
