package com.dralera.android.activity;

import com.dralera.android.R;
import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.util.TipUtil;

/** Submits the edit with the uploaded picture's address; a failed upload ends the loading with a tip. */
final class ImageUploadCallback implements ImageUploader.UploadCallback {
	final MySolutionActivity activity;

	ImageUploadCallback(MySolutionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onError(int statusCode, String error) {
		activity.hideLoading();
		TipUtil.show("图片上传失败", R.drawable.mm_submit_error);
	}

	@Override
	public void onSuccess(String imgUrl) {
		activity.imagePath = null;
		activity.submitEdit(imgUrl);
	}
}
