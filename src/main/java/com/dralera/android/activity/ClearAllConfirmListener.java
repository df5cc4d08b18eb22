package com.dralera.android.activity;

import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.widget.dialog.DialogBuilder;

/**
 * "确认" removes every offline set of the subject.
 */
final class ClearAllConfirmListener implements ConfirmDialogListener {
	final OffLineManagerActivity activity;
	final DialogBuilder dialog;

	ClearAllConfirmListener(OffLineManagerActivity activity, DialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		if (type == ButtonType.RIGHTBUTTON) {
			OffLineManagerActivity.offLineList.clear();
			DeleteConfirmListener.store(activity);
		}
	}
}
