/*
 * Closes LoginActivity after the user confirms in a dialog. Every button dismisses the dialog, and
 * only the right button finishes the activity.
 */
package com.dralera.android.activity;

import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;

final class FinishOnConfirmListener implements ConfirmDialogListener {

	final LoginActivity activity;

	final ConfirmDialog dialog;

	FinishOnConfirmListener(LoginActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(ButtonType type, String text) {
		dialog.dismiss();
		// Any other button type, including list items, just closes the dialog.
		if (type == ButtonType.RIGHTBUTTON) {
			activity.finish();
		}
	}
}
