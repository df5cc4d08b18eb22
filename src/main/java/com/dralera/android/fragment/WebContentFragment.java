/*
 * Hosts a web view inside a swipe-to-refresh layout. It loads the URL from the fragment arguments,
 * or a default top-exercise page built from the configured base URL and default grade when there
 * are no arguments. Page progress drives both the progress bar and the refresh spinner, and a
 * swipe reloads the current page. The fragment itself is exposed to page scripts as android, so
 * pages can trigger sharing and set the host activity's title.
 */
package com.dralera.android.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dralera.android.AppContext;
import com.dralera.android.activity.ShowMenuContent;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.util.UrlBuilder;
import com.dralera.android.web.DraleraWebView;
import com.dralera.lib.R;

public class WebContentFragment extends BaseFragment implements
	SwipeRefreshLayout.OnRefreshListener, DraleraWebView.ProgressListener {

	private SwipeRefreshLayout swipeRefresh;
	private DraleraWebView webView;
	private ProgressBar progressBar;
	private String url = "";

	/**
	 * A null bundle leaves the fragment without arguments, so onCreate falls back to the default
	 * URL.
	 */
	public static WebContentFragment newInstance(Bundle bundle) {
		WebContentFragment fragment = new WebContentFragment();
		if (bundle != null)
			fragment.setArguments(bundle);
		else {
			LogUtils.logError2();
		}
		String params = "params:" + bundle;
		LogUtils.logInfo2();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// If arguments exist but lack tag_url, url becomes null and onViewCreated loads nothing.
		if (bundle != null) {
			url = bundle.getString("tag_url");
		} else {
			url = AppContext.config.getBaseUrl()
					+ UrlBuilder
							.build("/exer/top?start=0&end=10&region=全国&stage="
									+ AppContext.config.getDefaultGrade());
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_webcontent, null);
	}

	public DraleraWebView getCurrentView() {
		return webView;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		swipeRefresh = (SwipeRefreshLayout) view
				.findViewById(R.id.swiperefreshlayout);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeColors(0xff33b5e5, 0xffffbb33, 0xff99cc00, 0xffff4444);
		webView = (DraleraWebView) view.findViewById(R.id.content_webview);
		progressBar = (ProgressBar) view.findViewById(R.id.numberprogressbar);
		// Registering this object makes its JavascriptInterface methods, sharePage and setTitle,
		// callable from page scripts under the name android.
		webView.addJavascriptInterface(this, "android");
		webView.setProgressListener(this);
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);
		// setOverScrollMode exists only from API 9, hence the check for versions above FROYO.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Must run after onViewCreated, because webView is null before then.
	 */
	public void reload(final String newUrl) {
		url = newUrl;
		webView.loadUrl(url);
	}

	@JavascriptInterface
	public void sharePage() {
		new ShareHelper(getActivity(), webView).share();
	}

	@JavascriptInterface
	public void setTitle(final String title) {
		// The title is applied only when the host activity is a ShowMenuContent; otherwise the
		// call does nothing.
		if (getActivity() instanceof ShowMenuContent)
			((ShowMenuContent) (getActivity()))
					.setTitle(title);
	}

	@Override
	public void onProgress(WebView view, int progress) {
		// At 100 the bar is hidden and the spinner stops. Any lower value shows both, turning
		// refreshing on only when it is off.
		String progressLog = "progress is " + progress;
		progressBar.setProgress(progress);
		if (progress == 100) {
			progressBar.setVisibility(View.GONE);
			swipeRefresh.setRefreshing(false);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			if (!swipeRefresh.isRefreshing())
				swipeRefresh.setRefreshing(true);
		}
	}

	@Override
	public void onRefresh() {
		webView.reload();
	}

}
