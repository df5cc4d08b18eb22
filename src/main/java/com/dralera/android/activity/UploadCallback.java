package com.dralera.android.activity;

import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;

/**
 * Image upload callback for answers. On success it posts the trimmed text together with the
 * uploaded image URL and passes along the same loading dialog. Progress is only logged, and errors
 * are logged and mark the dialog as failed.
 */
final class UploadCallback implements ImageUploader.UploadCallback {
	final AnswerQuestionActivity activity;
	final LoadingDialog dialog;

	 UploadCallback(AnswerQuestionActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(String url) {
		String message = "url is " + url;
		LogUtils.logError2();
		// The text is read when the upload finishes, not when it started, so edits made during the
		// upload are included.
		String content = activity.sendEdit.getText().toString().trim();
		activity.postProblemSolutions(content, url, dialog);
	}

	@Override
	public final void onProgress(int progress) {
		String message = "percent is " + progress;
		LogUtils.logInfo2();
	}

	@Override
	public final void onError(int errorCode, String error) {
		String message = "errorCode is " + errorCode + " ; error is "
				+ error;
		LogUtils.logError2();
		dialog.showFailure();
	}
	
}
