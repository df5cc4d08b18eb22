package com.dralera.android.proxy;

import com.b.a.b.m;

/**
 * Converts the upload fraction into a percentage, rounded up.
 */
final class UploadProgressHandler implements m {
	final ImageUploader imageUploader;

	UploadProgressHandler(ImageUploader imageuploader) {
		imageUploader = imageuploader;
	}

	@Override
	public final void a(double pecent) {
		if (imageUploader.callback != null)
			imageUploader.callback.onProgress((int) Math.ceil(pecent * 100D));
	}
}
