// Stand-in for the ShareSDK entry point: hands out the platforms it knows (Sina Weibo).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

public final class ShareSDK {
	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		Platform platform = SinaWeibo.NAME.equals(name) ? new SinaWeibo() : null;
		if (platform != null) {
			platform.context = context;
		}
		return platform;
	}
}
