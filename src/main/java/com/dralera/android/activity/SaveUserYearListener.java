/*
 * Reacts to a choice in GradeSettingActivity's year list. The dialog is dismissed first, a tapped
 * item's text is stored under user_year in Database, and the activity then reloads.
 */
package com.dralera.android.activity;

import com.dralera.android.storage.Database;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;

final class SaveUserYearListener implements ConfirmDialogListener {

	final GradeSettingActivity activity;

	final ConfirmDialog dialog;

	SaveUserYearListener(GradeSettingActivity outer, ConfirmDialog confirmDialog) {
		this.activity = outer;
		this.dialog = confirmDialog;

	}

	@Override
	public final void onButtonClick(ButtonType type, String text) {
		// Stores a tapped year and then reloads the screen; the buttons only close the list.
		dialog.dismiss();
		if (type == ButtonType.LISTITEM) {
			Database.putHash("user_year", text);
		}
		// initDate runs after every button type, so the screen reloads even when nothing was
		// stored.
		activity.initDate();
	}
}
