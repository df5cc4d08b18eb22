/*
 * Copies the HTTP client's cookies into the WebView cookie manager so web pages share the API
 * session, and clears the client's own store.
 */
package com.dralera.android.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dralera.android.analytics.Analytics;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class CookieUtils {
	public static synchronized void syncCookies(Context context) {
		List<Cookie> cookies = ApiHttpClient.getCookies();
		final int size = cookies.size();
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for (int i = 0; i < size; i++) {
			Cookie cookie = cookies.get(i);
			// Each cookie becomes "name=value; domain=D" set for its own domain; path and expiry
			// are not carried over.
			String cookieString = cookie.getName() + "=" + cookie.getValue()
					+ "; domain=" + cookie.getDomain();
			cookieManager.setCookie(cookie.getDomain(), cookieString);
		}
		CookieSyncManager.getInstance().sync();
	}

	public static synchronized void clearCookies() {
		try {
			ApiHttpClient.clearCookies();
		} catch(Exception ee) {
			Analytics.logException("[DeleteCookie]", ee);
		}
	}
}
