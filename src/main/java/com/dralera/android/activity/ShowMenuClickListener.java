package com.dralera.android.activity;

import android.view.View;

/**
 * Click handler that opens the static SlidingActivity.slidingMenu, passing true to showMenu.
 */
final class ShowMenuClickListener implements View.OnClickListener {
	final SlidingActivity activity;
	ShowMenuClickListener(SlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SlidingActivity.slidingMenu.showMenu(true);
	}
}
