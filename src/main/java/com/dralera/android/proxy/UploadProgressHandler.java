/*
 * Forwards Qiniu upload progress to the uploader's current callback as a whole percentage, rounded
 * up, so 0.421 is reported as 43.
 */
package com.dralera.android.proxy;

import com.qiniu.android.storage.UpProgressHandler;

final class UploadProgressHandler implements UpProgressHandler {
	final ImageUploader imageUploader;

	UploadProgressHandler(ImageUploader imageuploader) {
		imageUploader = imageuploader;
	}

	@Override
	public final void progress(String key, double pecent) {
		if (imageUploader.callback != null)
			imageUploader.callback.onProgress((int) Math.ceil(pecent * 100D));
	}
}
