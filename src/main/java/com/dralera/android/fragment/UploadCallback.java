/*
 * Handles the result of the image upload for AnswerExperienceFragment: on failure it clears the
 * loading state and shows a tip, and on success it sends the answer with the uploaded image's
 * address.
 */
package com.dralera.android.fragment;

import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.util.TipUtil;

/** Once the picture is uploaded, the answer is posted (or re-edited) with its address. */
final class UploadCallback implements ImageUploader.UploadCallback {
	final AnswerExperienceFragment fragment;

	UploadCallback(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onError(int statusCode, String error) {
		fragment.showLoading(false);
		TipUtil.show("图片上传失败", 2130838005);
	}

	@Override
	public void onSuccess(String imgUrl) {
		// INPUT_MODE_RE edits the existing answer; every other mode posts a new one.
		if (fragment.inputMode == AnswerExperienceFragment.INPUT_MODE_RE) {
			fragment.reEditSolution(imgUrl);
		} else {
			fragment.postSolution(imgUrl);
		}
	}
}
