/*
 * Creates the activity's LuntanTitlePopup on the first click and connects it to the activity's
 * itemListener. It stores the popup on the activity, so later clicks reuse it, then shows it at
 * the clicked view.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.view.LuntanTitlePopup;

/**
 * The title opens the subject popup.
 */
final class TitleClickListener implements View.OnClickListener {
	final OffLineManagerActivity activity;

	TitleClickListener(OffLineManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.titlePopup == null) {
			activity.titlePopup = new LuntanTitlePopup(activity, 0);
			activity.titlePopup.setListener(activity.itemListener);
		}
		activity.titlePopup.show(v);
	}
}
