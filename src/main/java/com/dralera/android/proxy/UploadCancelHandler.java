/*
 * Lets the Qiniu upload poll ImageUploader's cancelled flag, so setting that flag to true asks the
 * running upload to stop.
 */
package com.dralera.android.proxy;

import com.qiniu.android.storage.UpCancellationSignal;

final class UploadCancelHandler implements UpCancellationSignal {
	final ImageUploader imageUploader;

	UploadCancelHandler(ImageUploader imageuploader) {
		imageUploader = imageuploader;
	}

	@Override
	public final boolean isCancelled() {
		return imageUploader.cancelled;
	}
}
