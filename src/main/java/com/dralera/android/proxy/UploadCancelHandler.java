package com.dralera.android.proxy;

import com.b.a.b.k;

/**
 * Polled by the upload manager to learn whether the uploader was cancelled.
 */
final class UploadCancelHandler implements k {
	final ImageUploader imageUploader;

	UploadCancelHandler(ImageUploader imageuploader) {
		imageUploader = imageuploader;
	}

	@Override
	public final boolean a() {
		return imageUploader.cancelled;
	}
}
