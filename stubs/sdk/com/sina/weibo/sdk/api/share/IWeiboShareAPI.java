// Stand-in for the Weibo share API: no Weibo client here, so a request is answered "failed" (2) to the requesting activity.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class IWeiboShareAPI {
	IWeiboShareAPI() {
	}

	public void registerApp() {
	}

	/** No client to read a response from. */
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		return false;
	}

	/** No client installed. */
	public int getWeiboAppSupportAPI() {
		return -1;
	}

	public boolean sendRequest(final Activity activity, BaseRequest request) {
		if (activity instanceof IWeiboHandler.Response) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					((IWeiboHandler.Response) activity).onResponse(new BaseResponse(2, "no Weibo client"));
				}
			});
		}
		return false;
	}
}
