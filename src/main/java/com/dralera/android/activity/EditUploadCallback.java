package com.dralera.android.activity;

import com.loopj.android.http.RequestParams;
import com.dralera.android.proxy.ImageUploader;

/**
 * Posts the question with its picture's address once the picture is uploaded.
 */
final class EditUploadCallback implements ImageUploader.UploadCallback {
	final EditActivity activity;
	final RequestParams params;
	final String tag;

	EditUploadCallback(EditActivity activity, RequestParams params, String tag) {
		this.activity = activity;
		this.params = params;
		this.tag = tag;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onError(int statusCode, String error) {
		activity.setLoading(false);
		activity.showMessage("图片上传失败");
	}

	@Override
	public void onSuccess(String imgUrl) {
		params.add("img_url", imgUrl);
		activity.postQuestion(params, tag);
	}
}
