/*
 * Saves the chosen year string through UserProfile, shows it in tv_exam_year and closes the
 * picker. This happens locally, with no server call.
 */
package com.dralera.android.activity;

import com.dralera.android.fragment.dialog.PickerDialogFragment;
import com.dralera.android.sys.account.UserProfile;

/**
 * Stores the exam year picked on PersonInfoActivity and shows it.
 */
final class YearSelectListener implements PickerDialogFragment.OnChooseValueListener {
	final PersonInfoActivity activity;
	final PickerDialogFragment dialog;

	YearSelectListener(PersonInfoActivity activity, PickerDialogFragment dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSubjectChoose(String choose) {
		// The picked text is stored as it is, with no parsing or range check.
		UserProfile.setExamYear(choose);
		activity.tv_exam_year.setText(choose);
		dialog.dismiss();
	}
}
