/*
 * Serves pages from the app's bundled assets instead of the network where it can, and hides the
 * WebView while a page loads. Each intercepted URL is tried in turn. API URLs are left to the
 * network, URLs under the asset base map into the app/ asset folder, and js or css names taken
 * from the URL's host are looked up under app/lib/. Asset bytes live in a static cache shared by
 * every instance, and a load error swaps in a bundled 404 page.
 */
package com.dralera.android.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralera.android.CommonUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * shouldInterceptRequest(WebView, String) is only called from API level 11.
 */
@TargetApi(11)
public final class AssetWebViewClient extends WebViewClient {
	private static String logTag = "[WebViewClient]";

	private static String assetBaseUrl = "http://www.app.example/static/app/";

	public static final void setAssetBaseUrl(String url) {
		assetBaseUrl = url;
	}

	/**
	 * hashmap to keep loaded asset bytes by asset path
	 */
	private static HashMap<String, byte[]> assetCache = new HashMap<String, byte[]>();

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		WebResourceResponse response = null;

		// let us ignore any api requests
		if (url.contains("/api/v1")) {
			// Returning null makes the WebView fetch the request itself.
			return response;
		}

		// let us response to asset request
		if (response == null) {
			if (url.startsWith(assetBaseUrl)) {
				// E.g. assetBaseUrl + "css/main.css" becomes the asset path "app/css/main.css".
				String assetPath = "app/" + url.substring(assetBaseUrl.length());
				response = loadAsset(view.getContext(), assetPath);
			}
		}

		// check if this js/css library is available as a local asset
		if (response == null) {
			Context context = view.getContext();
			// Whatever CommonUtils.getHost returns is treated as a library file name; only a js or
			// css extension leads to an app/lib/ lookup.
			String library = CommonUtils.getHost(url);
			if (library != null)  {
				String ext = CommonUtils.getFileExtension(library);
				if (ext != null) {
					String assetPath = null;

					if (ext.equals("js") || ext.equals("css")) {
						assetPath = "app/lib/" + library;
					}

					if (assetPath != null) {
						response = loadAsset(context, assetPath);
					}

					if (response != null) {
						String logMsg = logTag + " hit a local store for js/css library - " + url;
						LogUtils.logDebug2();
					}
				}
			}
		}

		return response;
	}

	private final static WebResourceResponse loadAsset(Context context, String assetPath) {
		try {
			byte[] buffer = null;
			InputStream stream = null;
			String mimeType = null;
			// Interception can run off the UI thread, so map access is locked. A null read is
			// cached too, so a missing asset is not read again.
			synchronized (assetCache) {
				if (assetCache.containsKey(assetPath)) {
					buffer = assetCache.get(assetPath);
				} else {
					buffer = CommonUtils.readAssetBytes(context, assetPath);
					assetCache.put(assetPath, buffer);
				}
			}

			if (buffer != null) {
				stream = new ByteArrayInputStream(buffer);
			}

			// Only paths ending in css, js, png, jpg, gif or otf get a MIME type; any other path
			// returns null and is loaded normally.
			if (assetPath.endsWith("css")) {
				mimeType = "text/css";
			} else if (assetPath.endsWith("js")) {
				mimeType = "text/plain";
			} else if (assetPath.endsWith("png") || assetPath.endsWith("jpg")
					|| assetPath.endsWith("gif")) {
				mimeType = "image/png";
			} else if (assetPath.endsWith("otf")) {
				mimeType = "font/opentype";
			}

			if (mimeType != null && stream != null) {
				return new WebResourceResponse(mimeType, "UTF-8", stream);
			}
		} catch(IOException ee) {
			Analytics.logException("[Web Assets]", ee);
		}
		return null;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Paired with onPageFinished, this keeps the view hidden until the page has loaded.
		view.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Context context = view.getContext();
		String html = CommonUtils.readAssetText(context, "app/404.html");
		// The cast requires this client to be attached only to a DraleraWebView.
		DraleraWebView tvw = (DraleraWebView) view;
		tvw.loadHtml(html);
	}
}
