/*
 * Passes a tap on the navigation arrow to EditActivity.goBack, so the activity decides what going
 * back does.
 */
package com.dralera.android.activity;

import android.view.View;

/**
 * The compose screen's back arrow.
 */
final class NavigationClickListener implements View.OnClickListener {
	final EditActivity activity;

	NavigationClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
