/*
 * Reacts to a choice in GradeSettingActivity's subject list. The dialog is dismissed first, the
 * text of a tapped item is saved as the subject by name, and the activity then reloads through
 * initDate.
 */
package com.dralera.android.activity;

import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;

final class ClearGradeDialogListener implements ConfirmDialogListener {

	final GradeSettingActivity activity;

	final ConfirmDialog dialog;

	ClearGradeDialogListener(GradeSettingActivity outer, ConfirmDialog confirmDialog) {
		this.activity = outer;
		this.dialog = confirmDialog;

	}

	@Override
	public final void onButtonClick(ButtonType type, String text) {
		// Saves a tapped subject name; the buttons only close the list.
		dialog.dismiss();
		if (type == ButtonType.LISTITEM) {
			SubjectUtil.saveSubjectByName(text);
		}
		// initDate runs for every button type, so merely closing the list still refreshes the
		// screen.
		activity.initDate();
	}
}
