/*
 * Routes a click on the navigation view to DebugActivity.goBack, holding nothing but that
 * activity.
 */
package com.dralera.android.preference;

import android.view.View;

/**
 * The debug screen's back arrow.
 */
final class NavigationClickListener implements View.OnClickListener {
	final DebugActivity activity;

	NavigationClickListener(DebugActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
