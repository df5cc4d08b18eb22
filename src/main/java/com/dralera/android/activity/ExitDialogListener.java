package com.dralera.android.activity;

import android.app.Activity;

import com.dralera.android.view.dialog.ConfirmDialog;

/**
 * Handles the exit confirmation; only the left button finishes the activity, anything else just
 * closes the dialog (a DialogBuilder closes itself, so it comes without one).
 */
final class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final Activity activity;
	final ConfirmDialog dialog;

	ExitDialogListener(Activity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(ConfirmDialog.ButtonType type, String text) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (type == ConfirmDialog.ButtonType.LEFTBUTTON) {
			activity.finish();
		}
	}
}
