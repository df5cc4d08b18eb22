package com.dralera.android.activity;

import android.widget.PopupWindow;

/**
 * When the popup closes, rotates the arrow back with false and attaches ArrowAnimationListener2 to
 * the returned animation, so mAnimation restarts once the rotation ends.
 */
final class PopupDismissArrowListener implements PopupWindow.OnDismissListener {
	final SlidingActivity activity;
	PopupDismissArrowListener(SlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		 activity.rotateArrow(false).setAnimationListener(new ArrowAnimationListener2(this));
	}
}
