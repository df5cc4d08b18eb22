/*
 * Shows the web page named by the launching intent's "tag_url" extra in a DraleraWebView, with
 * swipe-to-refresh reloading it and a progress bar following the load. The web view's progress
 * callbacks drive both the progress bar and the refresh spinner. Page script reaches goBack and
 * setPageTitle through this activity, exposed as "android". The back key steps through web history
 * before leaving the activity.
 */
package com.dralera.android.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dralera.android.base.BaseActivity;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.DraleraWebView;
import com.dralera.lib.R;

public class CashActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, DraleraWebView.ProgressListener
{
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;

    private DraleraWebView webView;
    private String url;

    /**
     * Needed for setOverScrollMode, which is API 9; the SDK_INT check below guards the call at
     * runtime.
     */
    @TargetApi(9)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_webcontent);

        initActionBar();

        // When the extra is missing or empty, no page is loaded, yet the progress bar is still
        // made visible.
        url = getIntent().getStringExtra("tag_url");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.parseColor("#ff33b5e5"),
                Color.parseColor("#ffffbb33"), Color.parseColor("#ff99cc00"),
                Color.parseColor("#ffff4444"));

        webView = (DraleraWebView) findViewById(R.id.content_webview);
        progressBar = (ProgressBar) findViewById(R.id.numberprogressbar);

        // Page script sees this object as "android", and on API 17+ only the @JavascriptInterface
        // methods are callable from it.
        webView.addJavascriptInterface(this, "android");
        webView.setProgressListener(this);

        if (!TextUtils.isEmpty(url))
        {
            webView.loadUrl(url);
        }

        if (Build.VERSION.SDK_INT > 8)
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        String message = "mUrl:" + url;
        LogUtils.logInfo2();
        // Only onProgress at 100 hides this bar, and nothing shows it again, so later reloads show
        // just the spinner.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void initActionBar()
    {
        actionBar = ActionBarHelper.setup(this, actionBar);
        actionBar.setTitle("我的奖品");
    }

    /**
     * 重写该方法，以处理 webView 的回退动作。
     */
    @Override
    public void onBackPressed()
    {
        // 如果WebView为第一个页面，则跳转Activity，否则跳转上一个WebView页面
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    @Override
    public void goBack()
    {
        // Unlike the back key, a call from script closes the activity at once instead of going
        // back in web history.
        finish();
    }

    @JavascriptInterface
    public void setPageTitle(String titleString)
    {
        String message = "titleString from js:" + titleString;
        LogUtils.logInfo2();
        // Script interface calls arrive on a WebView background thread, so the title change goes
        // through postExecute rather than being set here.
        postExecute(new SetActivityTitleRunnable(this, titleString));
    }

    @Override
    public boolean hasFragment()
    {
        return false;
    }

    @Override
    public void onProgress(WebView view, int progress)
    {
        String message = "progress is " + progress;

        progressBar.setProgress(progress);

        // For example, 40 sets the bar to 40 and turns the spinner on; 100 hides the bar and stops
        // the spinner.
        if (progress == 100)
        {
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }
        else if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh()
    {
        // The spinner is already showing from the swipe; onProgress clears it when the reload
        // reaches 100.
        webView.reload();
    }
}
