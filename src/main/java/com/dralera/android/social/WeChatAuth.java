package com.dralera.android.social;

import com.dralera.android.util.AccountBindHelper;

/**
 * Hands the WeChat auth result from WXEntryActivity to the sign-in that asked for it.
 */
public final class WeChatAuth {
	public static void handleAuthResponse(int errCode, String code) {
		AccountBindHelper.onWeixinAuth(errCode, code);
	}
}
