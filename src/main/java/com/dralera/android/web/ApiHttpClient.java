/*
 * Holds one lazily built AsyncHttpClient shared by every request, with a persistent cookie store
 * so session cookies survive restarts and can be copied into WebViews. The client is created on
 * first use with a 10-second timeout and fixed headers for channel, package and version. After
 * that, the context argument of later calls is ignored.
 */
package com.dralera.android.web;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.cookie.Cookie;

public final class ApiHttpClient {
	private static AsyncHttpClient client = null;

	// persistent cookie store of the client
	private static PersistentCookieStore cookieStore = null;

	/**
	 * Shares the class lock with getClient, so concurrent first calls build only one client and
	 * one cookie store.
	 */
	private static synchronized void init(Context context) {
		if (client == null) {
			cookieStore = new PersistentCookieStore(context);
			client = new AsyncHttpClient();
			client.setTimeout(10000);
			client.addHeader("channel", PackageUtils.getMetaData(context, "UMENG_CHANNEL"));
			client.addHeader("pkg", context.getPackageName());
			client.addHeader("ver", PackageUtils.getVersionName(context));
			client.addHeader("Referer", "http://www.app.example");
			client.setUserAgent("android mobile browser");
			client.setCookieStore(cookieStore);
		}
	}

	private static synchronized AsyncHttpClient getClient(Context context) {
		if (client == null) {
			init(context);
		}
		return client;
	}

	/**
	 * Does nothing if no request or cookie read has built the store yet.
	 */
	public static void clearCookies() {
		if (cookieStore != null)
			cookieStore.clear();
	}

	public static RequestHandle get(Context context, String url,
                                     RequestParams params,
                                     AsyncHttpResponseHandler responseHandler)
	{
		// The library's context argument is null; the given context only serves to build the
		// client the first time.
		return getClient(context).get(null, url, params, responseHandler);
	}

	public static RequestHandle postEntity(Context context, String url,
			HttpEntity entity, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		return getClient(context).post(null, url, entity, contentType, responseHandler);
	}

	public static RequestHandle post(Context context, String url,
			RequestParams params, AsyncHttpResponseHandler responseHandler) {
		return getClient(context).post(null, url, params, responseHandler);
	}

	public static List<org.apache.http.cookie.Cookie> getCookies() {
		// create the cookie store if it does not exist yet
		if (cookieStore == null) {
			// Building the client here makes the returned list come from the same store that
			// requests fill.
			init(AppContext.getAppContext());
		}
		return cookieStore.getCookies();
	}

}
