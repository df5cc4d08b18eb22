package com.dralera.android.activity;

import com.dralera.android.view.dialog.ConfirmDialog;

/**
 * Handles the exit confirmation; only the left button finishes the activity, anything else just
 * closes the dialog.
 */
final class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final SlidingActivity activity;
	final ConfirmDialog dialog;

	ExitDialogListener(SlidingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(ConfirmDialog.ButtonType type, String text) {
		dialog.dismiss();
		if (type == ConfirmDialog.ButtonType.LEFTBUTTON) {
			activity.finish();
		}
	}
}
