/*
 * A WebView for the app's bundled HTML pages that shares the API session cookies and serves assets
 * through AssetWebViewClient. It reports load progress through ProgressChromeClient and turns
 * horizontal flings into next and previous page callbacks. Construction syncs cookies, installs
 * the clients and sets up JavaScript, DOM storage and app cache. Remote loads carry channel,
 * package and version as extra headers. Asset HTML is loaded with the configured static URL as its
 * base, optionally with query parameters appended.
 */
package com.dralera.android.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dralera.android.AppContext;
import com.dralera.android.CommonUtils;
import com.dralera.android.PackageUtils;
import com.dralera.android.base.BaseJSInterface;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.util.LogUtils;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

@SuppressLint({ "SetJavaScriptEnabled" })
public class DraleraWebView extends WebView {

	public static interface ProgressListener {
		void onProgress(WebView view, int newProgress);
	}

	public static interface PageSwipeListener {
		void onNext();
		void onPrev();
	}
	private Context context;

	/**
	 * 获取加载百分比的回调
	 */
	ProgressListener progressListener;

	/**
	 * 水平滑动上一页、下一页的回调
	 */
	private PageSwipeListener pageListener;

	/**
	 * 水平滑动手势处理器
	 */
	private GestureDetector gestureDetector;

	/**
	 * 默认参数
	 */
	private static HashMap<String, String> defaultParams = new HashMap<String, String>();
	static {
		// Filled once when the class loads, so AppContext must already hold the application
		// context before the first DraleraWebView is created.
		defaultParams.put(
				"channel",
				PackageUtils.getMetaData(AppContext.getAppContext(),
						"UMENG_CHANNEL"));
		defaultParams.put("pkg", AppContext.getAppContext().getPackageName());
		defaultParams.put("ver", PackageUtils.getVersionName(AppContext
				.getAppContext()));
	}

	public DraleraWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DraleraWebView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * sends the default parameters as extra headers where the sdk version
	 * supports loadUrl(url, headers).
	 * 
	 * @param url
	 */
	@Override
	public void loadUrl(String url) {
		// sdk versions below 8: no extra headers
		if (CommonUtils.getSdkVersion() < 8) {
			super.loadUrl(url);
		} else {
			// loadUrl with headers exists from API level 8; passing a copy keeps the shared static
			// map from being handed out.
			super.loadUrl(url, new HashMap<String, String>(defaultParams));
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init(Context context) {
		this.context = context;
		// Done before any page loads so the first request already carries the API session cookies.
		CookieUtils.syncCookies(context);
		setWebViewClient(new AssetWebViewClient());
		ProgressChromeClient pcc = new ProgressChromeClient(this);
		setWebChromeClient(pcc);
		new MobclickAgentJSInterface(context, this, pcc);
		WebSettings settings = getSettings();

		settings.setDomStorageEnabled(true);
		settings.setAppCachePath(DraleraApp.getAppContext().getCacheDir()
				.getAbsolutePath());
		settings.setAppCacheEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(false);
		// Page scripts reach a BaseJSInterface object under the global name nativeCommon.
		addJavascriptInterface(new BaseJSInterface(), "nativeCommon");
		// These two settings exist from API level 16, hence the check for above 15.
		if (Build.VERSION.SDK_INT > 15) {
			settings.setAllowUniversalAccessFromFileURLs(false);
			settings.setAllowFileAccessFromFileURLs(false);
		}

		gestureDetector = new GestureDetector(context,new SwipeGestureListener());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// on touch down, move the scroll position by one pixel and back
			int currentY = getScrollY();
			scrollTo(getScrollX(), getScrollY() + 1);
			scrollTo(getScrollX(), currentY);
		}
		// Process the touch event with the gesture detector
		gestureDetector.onTouchEvent(event);
		// The detector only observes; the WebView still handles every event for scrolling and
		// clicks.
		return super.onTouchEvent(event);
	}

	/**
	 * 解析手势，来判断是上一页还是下一页
	 */
	final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public final boolean onDown(MotionEvent e) {
			return false;
		}

		// 手势会在此函数中处理
		@Override
		public final boolean onFling(MotionEvent event1, MotionEvent event2,
								     float velocityX, float velocityY)
		{
			try {
				//垂直滑动的距离超过250则认为不是水平滑动手势
				boolean isVerticalFling = (Math.abs(event1.getY()-event2.getY())>250);
				if (!isVerticalFling)
				{
					//判定是左滑还是右滑 : X轴位移距离>120 && X轴滑动速度>200
					if(event1.getX() - event2.getX()>120.0f && Math.abs(velocityX)>200.0f)
					{
						LogUtils.logDebug2();
						if (pageListener != null) pageListener.onNext();
					}
					else if(event2.getX() - event1.getX()>120.0f && Math.abs(velocityX)>200.0f)
					{
						LogUtils.logDebug2();
						if (pageListener != null) pageListener.onPrev();
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public final void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	public final void setPageListener(PageSwipeListener pageListener) {
		this.pageListener = pageListener;
	}

	public final void loadHtml(String html) {
		this.loadHtmlWithParams(html, null);
	}

	/** An exercise page of the app's assets (app/NAME) with its parameters. */
	public final void loadPage(String name, List<NameValuePair> params) {
		loadHtmlWithParams(CommonUtils.readAssetText(getContext(), "app/" + name), params);
	}

	@SuppressWarnings("deprecation")
	public final void loadHtmlWithParams(String html, List<NameValuePair> params) {
		String baseUrl = AppContext.config.getStaticUrl();
		if (params == null) {
			loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
		} else {
			// E.g. params a=1 and b="x y" give base + "?a=1&b=x+y", letting the page read its
			// parameters from its own URL.
			String fullUrl = baseUrl + "?" + URLEncodedUtils.format(params, "utf-8");
			params.toString();
			LogUtils.logInfo2();
			loadDataWithBaseURL(fullUrl, html, "text/html", "UTF-8", null);
		}
	}
}
