package com.dralera.android.view;

import android.os.Bundle;
import android.view.View;

import com.dralera.android.base.BundleTransformer;
import com.dralera.android.view.dialog.ConfirmDialog;

/**
 * Sends the error report form: the text as "content" and each box, named like its view, as "1"
 * or "0". The dialog closes and the form is emptied for the next report.
 */
final class ErrorSubmitClickListener implements View.OnClickListener {
	final ExerciseLayout layout;
	final ConfirmDialog dialog;
	final BundleTransformer transformer;

	ErrorSubmitClickListener(ExerciseLayout layout, ConfirmDialog dialog, BundleTransformer transformer) {
		this.layout = layout;
		this.dialog = dialog;
		this.transformer = transformer;
	}

	@Override
	public final void onClick(View view) {
		Bundle data = new Bundle();
		data.putString("content", layout.reportContent.getText().toString());
		data.putString("format_error", layout.formatErrorBox.isChecked() ? "1" : "0");
		data.putString("question_error", layout.questionErrorBox.isChecked() ? "1" : "0");
		data.putString("answer_error", layout.answerErrorBox.isChecked() ? "1" : "0");
		data.putString("other_error", layout.otherErrorBox.isChecked() ? "1" : "0");
		dialog.dismiss();
		ExerciseLayout.resetReportForm(layout.reportContent, layout.formatErrorBox, layout.questionErrorBox,
				layout.answerErrorBox, layout.otherErrorBox);
		transformer.transform(data);
	}
}
