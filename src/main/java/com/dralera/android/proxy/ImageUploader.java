/*
 * Shrinks a local image in place and uploads it with the Qiniu UploadManager. Results come back
 * through UploadCallback. The progress, cancel and response handlers each keep a reference to the
 * uploader and read its callback and cancelled fields. The upload token is read from Database at
 * construction, so Database.open must have run by then. setCallback should come before upload, or
 * early failures go unreported.
 */
package com.dralera.android.proxy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.dralera.android.storage.Database;
import com.dralera.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUploader {
	/**
	 * Read once per instance, so a token stored later is not seen by an existing uploader.
	 */
	final private String uploadToken = Database.getHash("upload_token_key");
	/**
	 * Polled by UploadCancelHandler during the upload; setting it to true asks the upload to stop.
	 */
	boolean cancelled = false;
	UploadCallback callback;

	public interface UploadCallback {
		abstract void onProgress(int progress);

		abstract void onError(int statusCode, String error);

		abstract void onSuccess(String imgUrl);
	}

	public ImageUploader() {
		String str = "uploadToken is " + uploadToken;
		LogUtils.logInfo2();
	}

	/**
	 * Fails with -1 for a null or uncompressible path and with 1001 for an empty token. Otherwise
	 * it starts an asynchronous upload whose result arrives later through the handlers.
	 */
	public final void upload(String oldUri, Bundle params) {
		if (oldUri == null) {
			LogUtils.logError2();
			if (callback != null)
				callback.onError(-1, "old uri is null");

			return;
		}

		String str = "old uri is " + oldUri;
		LogUtils.logError2();
		String newUri = compressImage(oldUri);
		if (newUri == null) {
			LogUtils.logError2();
			if (callback != null)
				callback.onError(-1, "new uri is null");

			return;
		}

		str = "new uri is " + newUri;
		LogUtils.logError2();
		if (TextUtils.isEmpty(uploadToken)) {
			LogUtils.logError2();
			if (callback != null)
				callback.onError(1001, "token error");

            UserStatusChecker.register(null);
			return;
		}

		UploadManager manager = new UploadManager();
		// params must be non-null; its "filename" value becomes the stored key, which
		// UploadResponseHandler appends to the returned URL.
		manager.put(newUri, params.getString("filename"), uploadToken, new UploadResponseHandler(this), new UploadOptions(null, null, false, new UploadProgressHandler(this), new UploadCancelHandler(this)));
	}

	public final void setCallback(UploadCallback cb) {
		callback = cb;
	}

	/**
	 * Returns the same path after overwriting the file with a smaller JPEG, or null if the file is
	 * missing or cannot be decoded.
	 */
	public static String compressImage(String imageFile) {
		File file = new File(imageFile);
		if (!file.exists()) {
			return null;
		} else {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the dimensions, without loading pixels, so the sample
			// size can be chosen before the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFile, opts);
			opts.inJustDecodeBounds = false;
			float width = opts.outWidth;
			float height = opts.outHeight;
			int ratio;
			float standard;
			// The long side sets the ratio: landscape against 480, portrait against 800, square
			// always 1. For 1920x1080, 1920/480 gives 4; for 1000x700, 1000/480 truncates to 2;
			// for 500x300 the ratio is 1.
			if (width > height)
				if (width > 480F) {
					standard = 480F;
					ratio = (int) (opts.outWidth / standard);
				} else {
					ratio = 1;
				}
			else if (width < height)
				if (height > 800F) {
					standard = 800F;
					ratio = (int) (opts.outHeight / standard);
				} else {
					ratio = 1;
				}
			else {
				ratio = 1;
			}
			opts.inSampleSize = ratio > 0 ? ratio : 1;
			return saveCompressed(file, BitmapFactory.decodeFile(imageFile, opts));
		}
	}

	/**
	 * The original file is removed before the new bytes are written. If writing fails, null is
	 * returned and the original image is already gone.
	 */
	private static String saveCompressed(File file, Bitmap bitmap) {
		if (bitmap == null)
			return null;
		if (file.exists()) {
			String str = "before compressImage file is " + file.getPath();
			LogUtils.logInfo2();
			// move the old file aside and drop it, the compressed image takes its path
			File renamed = new File(file.getAbsolutePath() + System.currentTimeMillis());
			file.renameTo(renamed);
			renamed.delete();
		}

		String str = "after compressImage file is " + file.getPath();
		LogUtils.logInfo2();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos);
		// Quality drops by 10 per round until the result is at most 180 KB in whole kilobytes. A
		// 250 KB encode is redone at 100, then 90, then 80, and so on.
		while (baos.toByteArray().length / 1024 > 180) {
			baos.reset();
			bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}

		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			baos.writeTo(stream);
			return file.getPath();

		} catch (Exception exception) {
			exception.printStackTrace();
			return null;

		} finally {
			// A failed close returns null, which replaces the path returned from the try block.
			if (stream != null)
				try {
					stream.close();
				} catch (IOException ioexception) {
					ioexception.printStackTrace();
					return null;
				}

		}
	}
}
