package com.dralera.android.activity;

import android.view.View;

/** The toolbar's back arrow leaves the other user's profile. */
final class OthersBackClickListener implements View.OnClickListener {
	final OthersActivity activity;

	OthersBackClickListener(OthersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
