/*
 * Passes a tap on the navigation arrow to QRCodeActivity.goBack, so the activity decides what
 * going back does.
 */
package com.dralera.android.activity;

import android.view.View;

/**
 * The scan screen's back arrow.
 */
final class NavigationClickListener3 implements View.OnClickListener {
	final QRCodeActivity activity;

	NavigationClickListener3(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
