/*
 * Turns the Qiniu completion result into one UploadCallback call. Success needs empty error text
 * and status 200, and reports a URL built from a fixed host prefix plus the upload key.
 */
package com.dralera.android.proxy;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dralera.android.util.LogUtils;

import org.json.JSONObject;

final class UploadResponseHandler implements UpCompletionHandler {
	final ImageUploader imageUploader;

	UploadResponseHandler(ImageUploader imageuploader) {
		imageUploader = imageuploader;
	}

	@Override
	public final void complete(String key, ResponseInfo info, JSONObject response) {
		String str = "info is  " + info;
		LogUtils.logInfo2();
		str = "response is  " + response;
		LogUtils.logInfo2();
		// With empty error text but a status other than 200, onError gets that status. A 401 also
		// calls UserStatusChecker.register(null).
		if (info != null && TextUtils.isEmpty(info.error)) {
			if (info.statusCode != 200) {
				if (imageUploader.callback != null)
					imageUploader.callback.onError(info.statusCode, info.error);

				if (info.statusCode == 401)
                    UserStatusChecker.register(null);
            } else {
				if (imageUploader.callback != null)
					imageUploader.callback.onSuccess("http://pic.images.example/"
							+ key);

			}

		} else {
			// Non-empty error text is passed to onError together with its status code.
			if (imageUploader.callback != null)
				imageUploader.callback.onError(info.statusCode, info.error);
		}
	}
}
