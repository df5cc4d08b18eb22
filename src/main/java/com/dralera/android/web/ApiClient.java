/*
 * Builds full API URLs and sends GET or POST requests through ApiHttpClient, with every public
 * entry point funnelling into dispatch. dispatch first checks connectivity and fails fast through
 * the handler. It then prefixes the path with the normal or the CDN base URL, adds channel and pkg
 * query parameters on the CDN path, and picks the client call by a method code. Base URLs are
 * static, so a change made by setBaseUrl affects every later request.
 */
package com.dralera.android.web;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public final class ApiClient {
	private static String baseUrl = "http://www.app.example/api/v1";
	private static String cdnBaseUrl = "http://cdn.app.example/api/v1";

	/**
	 * Replaces the base for all later non-CDN requests; the CDN base is not changed.
	 */
	public static final void setBaseUrl(String url) {
		baseUrl = url;
	}

	public static RequestHandle postForm(String url, List<NameValuePair> params,
			ApiResponseHandler handler)
	{
		return postFormEntity(url, params, handler);
	}

	public static RequestHandle post(String url, RequestParams params,
			ApiResponseHandler handler)
	{
		return dispatch(AppContext.getAppContext(), url, 1, params, null, null, handler, false);
	}

	public static RequestHandle get(String url, RequestParams params,
			ApiResponseHandler handler)
	{
		return getOption(url, params, false, handler);
	}

	/**
	 * Sends the pairs as a UTF-8 form body; because the entity is not null, dispatch routes it to
	 * postEntity with the matching content type.
	 */
	private static RequestHandle postFormEntity(String url, List<NameValuePair> params,
			ApiResponseHandler handler)
	{
		RequestHandle rh = null;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"UTF-8");
			rh = dispatch(AppContext.getAppContext(), url, 1,
					null, entity, "application/x-www-form-urlencoded;charset=UTF-8", handler, false);
		} catch(Exception ee) {
			// do nothing
		}
		return rh;
	}

	public static RequestHandle getOption(String url, RequestParams params,
			boolean enableCdn, ApiResponseHandler handler)
	{
		return dispatch(AppContext.getAppContext(), url, 0,
				params, null, null, handler, enableCdn);
	}

	/**
	 * Method code 0 means GET and 1 means POST. With no network the handler's onFailed gets status
	 * 0 and the result is null, so callers must accept a null RequestHandle.
	 */
	private static RequestHandle dispatch(Context context, String url, int method,
			RequestParams params, HttpEntity entity, String contentType,
			ApiResponseHandler handler, boolean enableCdn)
	{
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (!handler.isConnected()) {
				Toast.makeText(context, "亲,网络不给力啊...", Toast.LENGTH_SHORT)
						.show();
			}
			Log.e("[AsyncAPI]", "network connection doesn't exist");
			handler.onFailed(0);
			return null;
		}

		RequestHandle rh = null;
		String currentUrl = null;

		// The path is appended as is, e.g. url "/items" gives baseUrl + "/items", so it needs its
		// own leading slash.
		if (enableCdn) {
			currentUrl = cdnBaseUrl + url;
		} else {
			currentUrl = baseUrl + url;
		}

		// for cdn, append channel and pkg to the query string
		if (enableCdn) {
			String fullUrl = "request a cdn url: " + currentUrl;
			if (params != null) {
			} else {
				// A fresh params object lets the channel and pkg values reach the CDN query string
				// even when the caller passed none.
				params = new RequestParams();
			}
			params.put("channel", PackageUtils.getMetaData(AppContext.getAppContext(), "UMENG_CHANNEL"));
			params.put("pkg", AppContext.getAppContext().getPackageName());
			switch (method) {
			case 0:
				rh = ApiHttpClient.get(context, currentUrl, params, handler);
				break;
			case 1:
				rh = ApiHttpClient.get(context, currentUrl, params, handler);
				break;
			}
			return rh;
		}

		switch (method) {
		case 0:
			rh = ApiHttpClient.get(context, currentUrl, params, handler);
			break;
		case 1:
			// A prepared entity takes priority over params for POST.
			if (entity != null) {
				rh = ApiHttpClient.postEntity(context, currentUrl, entity,
						contentType, handler);
			} else {
				rh = ApiHttpClient.post(context, currentUrl, params, handler);
			}
			break;
		}
		return rh;
	}
}
