package com.dralera.android.activity;

import android.content.Intent;

import com.dralera.android.AppConfig2;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;

/**
 * Answers the move-to-senior-high hint: either way it counts as shown once; "立即修改" (the right
 * button) opens the study info screen to change the grade.
 */
final class GradeChangeListener implements ConfirmDialogListener {
	final MainActivity activity;

	GradeChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		AppConfig2.setGradeChangeHintCount(AppConfig2.getGradeChangeHintCount() + 1);
		if (type == ButtonType.RIGHTBUTTON) {
			activity.startActivity(new Intent(activity, StudyInfoActivity.class));
		}
	}
}
