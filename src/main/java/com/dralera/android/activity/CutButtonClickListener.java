package com.dralera.android.activity;

import android.view.View;

/**
 * A tap on the captured picture puts the keyboard away, so that the picture can be drawn on.
 */
final class CutButtonClickListener implements View.OnClickListener {
	final AskProblemActivity activity;

	CutButtonClickListener(AskProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.hideKeyBoard();
	}
}
