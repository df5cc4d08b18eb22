/*
 * Shows a web store page in a DraleraWebView and lets the page's JavaScript call back into this
 * fragment under the name android. onViewCreated loads a products URL built from the current
 * stage, exam year and channel. onProgress drives the progress bar, the loading overlay and the
 * pull-to-refresh spinner. The bridge methods set titles, clear or step back through history, and
 * start a payment that posts the order to the server. onActivityResult confirms a finished
 * payment, or reloads a page with its stage and year rewritten. onResume and onPause attach and
 * detach the scroll and progress listeners as a pair.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.dralera.android.PackageUtils;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.Logger;
import com.dralera.android.util.TipUtil;
import com.dralera.android.web.ApiHttpClient;
import com.dralera.android.web.DraleraWebView;
import com.dralera.android.web.DraleraWebView.ProgressListener;
import com.dralera.payment.result.PayResult;
import com.dralera.payment.result.PayResultParser;
import com.dralera.widget.ViewBackgrounds;

/**
 * 商城界面
 */
public class DraleraClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ProgressListener {

    /**
     * Sent as payment_id in the payment check after a successful payment result.
     */
    String paymentId;

    /**
     * Holds the payment id the page passed to pay().
     */
    String pendingPaymentId;

    /**
     * Overlay hidden once page progress passes 80, and shown again each time loadPageUrl starts a
     * load.
     */
    @InjectView(R.id.loading)
    FrameLayout mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tifenclass, container, false);
        // Fills the @InjectView fields from the inflated view, so they are usable from
        // onViewCreated onward.
        ButterKnife.inject(this, view);
        return view;
    }

    @InjectView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.pregressBar)
    ProgressBar mProgressBar;

    @InjectView(R.id.webView)
    DraleraWebView mWebView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registering before loadUrl lets the first page loaded already see the android object and
        // call the @JavascriptInterface methods.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.loadUrl(buildProductsUrl());

        ViewBackgrounds.setupScrollView(mWebView);

        mProgressBar.setVisibility(View.VISIBLE);

        // subscribe swipe refresh listener
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // set colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1,
                R.color.swipe_color_3,
                R.color.swipe_color_2,
                R.color.swipe_color_4);

        // disable swipe refresh; the scroll listener enables it while the page is at its top, and a
        // pull reloads the page, whose progress reaching 100 clears the spinner.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setScrollContainer(true);

        setTitle("");
    }

    /**
     * 在url后附加渠道，年级，阶段
     */
    private String buildProductsUrl() {
        // Builds base +
        // /order/store/products/index?utm_source=tifenapp&utm_source=C&year=Y&stage=S, where C is
        // the UMENG_CHANNEL manifest value; e.g. channel C1, year Y1 and stage S1 end the URL with
        // utm_source=C1&year=Y1&stage=S1. Values are appended as returned, without URL encoding.
        String stageCode = AppConfig2.getStage();
        String year = UserProfile.getExamYear();
        StringBuilder builder = new StringBuilder();
        builder.append(AppConfig2.ApiUrls.getBaseUrl())
               .append("/order/store/products/index?utm_source=tifenapp")
               .append("&utm_source=").append(PackageUtils.getMetaData(AppConfig2.getContext(), "UMENG_CHANNEL"))
               .append("&year=").append(year)
               .append("&stage=").append(stageCode);
        return builder.toString();
    }

    @JavascriptInterface
    public void setPageTitle(final String titleString) {
        Logger.debug("titleString from js:" + titleString);
        setTitle(titleString);
    }

    @JavascriptInterface
    public void setTitle(String title) {
    }

    @Override
    public void onProgress(WebView view, int newProgress) {
        Logger.verbose("progress is " + newProgress);
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }
        // At 100 the page has finished loading, so the bar is hidden and a running pull-to-refresh
        // spinner is stopped.
        if (newProgress == 100) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }

            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        // The overlay goes before the bar does: at 85, mLoading is hidden while the bar stays
        // visible showing 85.
        if (newProgress > 80) {
            if (mLoading != null) {
                mLoading.setVisibility(View.GONE);
            }
        }
    }

    @JavascriptInterface
    public void clearHistory() {
        // Bridge calls arrive on a background thread, so the work is posted as a ClearHistoryTask
        // instead of touching mWebView here.
        post(new ClearHistoryTask(this));
    }

    private void navigateHistoryBy(int steps) {
        // Takes the history entry that lies steps away from the current one: current index 3 with
        // steps -1 reads entry 2, and its title goes to setPageTitle. Any exception while reading
        // the entry, such as one caused by an index outside the list, schedules a RetryBackTask
        // after 500 ms.
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        int index = webBackForwardList.getCurrentIndex() + steps;
        try {
            WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(index);
            setPageTitle(webHistoryItem.getTitle());
        } catch (java.lang.Exception e) {
            postDelayed(new RetryBackTask(this), 500L);
        }
    }

    @JavascriptInterface
    public void goBack() {
        // Called from the JavaScript bridge thread, so the work is posted to run on the main
        // thread. The title is taken from history before goBack() so it reflects the page being
        // returned to.
        post(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    navigateHistoryBy(-1);
                    mWebView.goBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void pay(String orderId, String payWay, String paymentId) {
        pendingPaymentId = paymentId;

        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("channel", payWay);
        ApiHttpClient.post(AppConfig2.getContext(), AppConfig2.ApiUrls.getBaseUrl() + "/payment/pingpp/pay", params, new PayCallback(this, "[Payment]"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.info("requestCode->" + requestCode + "   resultCode->" + resultCode);
        // Request code 293 marks a payment result, which PayResultParser maps to OK, cancelled or
        // failed.
        if (requestCode == 293) {
            PayResult payResult = PayResultParser.parse(requestCode, resultCode, intent);
            switch (payResult) {
                case RESULT_OK:
                    // On success the server is asked to check the payment by payment_id, and
                    // PayCheckCallback handles the reply; only cancel and failure show a tip here.
                    RequestParams params = new RequestParams();
                    params.add("payment_id", paymentId);
                    ApiHttpClient.post(AppConfig2.getContext(), AppConfig2.ApiUrls.getBaseUrl() + "/payment/pingpp/check", params, new PayCheckCallback(this, "[Payment Check]"));
                    break;
                case RESULT_CANCELLED:
                    TipUtil.show("已取消支付", R.drawable.icon_cry);
                    break;
                case RESULT_FAIL:
                    TipUtil.show("支付失败", R.drawable.icon_cry);
                    break;
            }
        } else if (resultCode == 8228) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String pageUrl = bundle.getString("Url");
                    if (pageUrl != null) {
                        loadPageUrl(pageUrl);
                    }
                }
            } else {
                loadPageUrl(null);
            }
        }
    }

    @Override
    public void onRefresh() {
        mWebView.reload();
    }

    /**
     * Clears history, then loads pageUrl, or the WebView's current URL when it is null, with its
     * stage and year values replaced by the current settings. For example, ...?year=A&stage=B with
     * stage S and year Y becomes ...?year=Y&stage=S.
     */
    public void loadPageUrl(String pageUrl) {
        Logger.debug(pageUrl);
        if(mLoading != null){
            mLoading.setVisibility(View.VISIBLE);
        }
        if (pageUrl == null) {
            pageUrl = mWebView.getUrl();
        }
        mWebView.clearHistory();
        try{
            Uri uri = Uri.parse(pageUrl);
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            String path = uri.getPath();
            String query = uri.getEncodedQuery();
            String fragment = uri.getEncodedFragment();

            //update query
            if (query != null) {
                // Only values already in the query are replaced: a query without stage= or year=
                // is left as it is, and an empty value as in stage=& is skipped because [^&]+
                // needs at least one character.
                query = query.replaceAll("stage=[^&]+", "stage=" + AppConfig2.getStage());
                query = query.replaceAll("year=[^&]+", "year=" + UserProfile.getExamYear());
            }

            // Rebuilding from the encoded parts keeps the existing escaping of path, query and
            // fragment.
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(scheme)
                   .encodedAuthority(authority)
                   .encodedPath(path)
                   .encodedQuery(query)
                   .encodedFragment(fragment);
            pageUrl = builder.build().toString();
            mWebView.loadUrl(pageUrl);
        }catch(Exception e){
            // If parsing or rebuilding throws, for example because both pageUrl and the current
            // URL are null, the unchanged URL is loaded, or the products URL when it is still
            // null.
            e.printStackTrace();
            mWebView.loadUrl(pageUrl == null ? buildProductsUrl() : pageUrl);
        }
    }

    /**
     * Kept in a field so that onPause removes the same instance onResume added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollChangedListener(this);

    @Override
    public void onPause() {
        super.onPause();
        // While paused neither scroll nor progress events reach this fragment.
        mSwipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        mWebView.setProgressListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSwipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        mWebView.setProgressListener(this);
        // Replays the current progress, since updates that came while the listener was null were
        // lost; a page that finished while paused hides the bar and overlay here.
        onProgress(mWebView, mWebView.getProgress());
    }
}
