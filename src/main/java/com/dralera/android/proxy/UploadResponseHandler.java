package com.dralera.android.proxy;

import android.text.TextUtils;

import com.b.a.a.g;
import com.b.a.b.l;
import com.dralera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * Turns the upload manager's completion into callback calls and builds the public image URL from
 * the returned key.
 */
final class UploadResponseHandler implements l {
	final ImageUploader imageUploader;

	UploadResponseHandler(ImageUploader imageuploader) {
		imageUploader = imageuploader;
	}

	@Override
	public final void a(String key, g info, JSONObject response) {
		String str = "info is  " + info;
		LogUtils.logInfo2();
		str = "response is  " + response;
		LogUtils.logInfo2();
		// Success needs an empty error text and status 200; status 401 also triggers user status
		// registration.
		if (info != null && TextUtils.isEmpty(info.d)) {
			if (info.a != 200) {
				if (imageUploader.callback != null)
					imageUploader.callback.onError(info.a, info.d);

				if (info.a == 401)
                    UserStatusChecker.register(null);
            } else {
				if (imageUploader.callback != null)
					imageUploader.callback.onSuccess("http://pic.images.example/"
							+ key);

			}

		} else {
			// A null info reaches this branch and would fail on the field access.
			if (imageUploader.callback != null)
				imageUploader.callback.onError(info.a, info.d);
		}
	}
}
