package com.dralera.android.activity;

import com.google.gson.GsonBuilder;
import com.dralera.android.AppConfig2;
import com.dralera.android.record.ExerciseLogger;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.widget.dialog.DialogBuilder;

/**
 * "确认" removes the offline set at the row and stores the rest.
 */
final class DeleteConfirmListener implements ConfirmDialogListener {
	final OffLineManagerActivity activity;
	final DialogBuilder dialog;
	final int position;

	DeleteConfirmListener(OffLineManagerActivity activity, DialogBuilder dialog, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		if (type == ButtonType.RIGHTBUTTON) {
			OffLineManagerActivity.offLineList.remove(position);
			store(activity);
		}
	}

	static void store(OffLineManagerActivity activity) {
		String code = AppConfig2.getCurrentSubject().getCode();
		ExerciseLogger.putOfflineRecords(code, new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(OffLineManagerActivity.offLineList));
		activity.loadOffLineList(code);
		activity.adapter.notifyDataSetChanged();
		activity.supportInvalidateOptionsMenu();
	}
}
