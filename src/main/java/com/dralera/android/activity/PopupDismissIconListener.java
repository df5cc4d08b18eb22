package com.dralera.android.activity;

import android.widget.PopupWindow;

import com.dralera.lib.R;

/**
 * When the popup closes, resets the more button's icon to the main_menu_close drawable.
 */
final class PopupDismissIconListener implements PopupWindow.OnDismissListener {
	final SlidingActivity activity;
	PopupDismissIconListener(SlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		  activity.moreButton.setIconResource(R.drawable.main_menu_close);
	}
}
