package com.dralera.android.activity;

import android.view.View;

/**
 * Click handler that opens the activity's right-hand popup through showRightPopup.
 */
final class RightPopupClickListener implements View.OnClickListener {
	final SlidingActivity activity;
	RightPopupClickListener(SlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showRightPopup();
	}
}
