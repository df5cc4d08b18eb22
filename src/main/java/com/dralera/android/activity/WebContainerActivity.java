/*
 * Hosts a web page loaded from the tag_url extra in a toolbar screen, with a progress bar and
 * optional pull-to-refresh. Page script reaches the activity through the object registered as
 * "android", whose methods set the title, go back, finish, share, build the options menu and start
 * a payment. Most of these post their UI work to the main thread with postExecute. Load progress
 * drives the bar, the refresh spinner and the title taken from web history. A payment goes from a
 * server call to the payment SDK and comes back through onActivityResult, where the server is
 * checked again before the page reloads.
 */
package com.dralera.android.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import com.pingplusplus.android.Pingpp;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.util.Logger;
import com.dralera.android.util.MenuClickListener;
import com.dralera.android.util.MenuHelper;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.util.TipUtil;
import com.dralera.android.web.ApiHttpClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.android.web.NetworkUtils;
import com.dralera.android.web.DraleraWebView;
import com.dralera.payment.result.PayResultParser;
import com.dralera.widget.ViewBackgrounds;
import com.dralera.widget.dialog.DialogBuilder;

import org.json.JSONObject;

/**
 * WEB展示容器
 */
public class WebContainerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DraleraWebView.ProgressListener {

    /**
     * Used by returnUrlAndFinish as the result code, not as a request code.
     */
    public static final int CALLBACK_REQUESTCODE = 8228;


    @InjectView(R.id.toolbar)
    Toolbar mToolBar;
    @InjectView(R.id.webView)
    DraleraWebView mWebView;
    @InjectView(R.id.pbLoading)
    ProgressBar mProgressBar;
    @InjectView(R.id.srlContainer)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private boolean hasErrorMenu = false;
    String url;
    String pickErrorId = null;
    String pickErrorSubject = null;


    @Override
    public boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcontanier);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // 是否设置刷新功能
        boolean isRefresh = intent.getBooleanExtra("tag_refresh", false);
        // 网页链接
        url = intent.getStringExtra("tag_url");

        // The pick-error id and subject are read only when this flag is set; otherwise they stay
        // null.
        hasErrorMenu = intent.getBooleanExtra("tag_has_error_menu", false);
        if (hasErrorMenu) {
            pickErrorId = intent.getStringExtra("tag_pickerror_id");
            pickErrorSubject = intent.getStringExtra("tag_pickerror_kemu");
        }

        /* ----- toolbar start ----- */
        String title = intent.getStringExtra("tag_title");
        // A missing title becomes an empty string, so the action bar shows no text instead of
        // being given null.
        if (title == null) {
            title = "";
        }
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(title);
        mToolBar.setLogoDescription("web页面");
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(2130837588);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        /* ----- toolbar end ----- */

        // init swipe refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(2131558521,
                2131558523, 2131558522,
                2131558520);
        // With tag_refresh false the pull gesture is disabled and no spinner shows at start; with
        // true the spinner starts at once, and onProgress stops it when loading reaches 100.
        mSwipeRefreshLayout.setEnabled(isRefresh);
        mSwipeRefreshLayout.setRefreshing(isRefresh);

        // init webView
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setProgressListener(this);
        // An empty or missing url loads nothing, and the page stays blank.
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(url);

        ViewBackgrounds.setupScrollView(mWebView);
        Logger.debug("Param init :---- Activity Title:" + title + " --- URL:"
                + url);

        // The bar starts visible and is hidden in onProgress when loading reaches 100.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    EditText errorEditText;
    /**
     * Returns early when there is no network, and shows the warning only if the given activity is
     * a BaseActivity. Otherwise it inflates and shows the dialog; its button dismisses the dialog,
     * logs the id and clears the text box. errorEditText is a field, so it always points at the
     * most recently built dialog.
     */
    public void showPickErrorDialog(final Activity activity, final String id, final String kemu) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showMessage("网络不存在,请检查网络");
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.pick_error_dialog, null);
        final Button errorButton = (Button) view.findViewById(R.id.error);
        errorEditText = (EditText) view.findViewById(R.id.error_text);
        final DialogBuilder builder = DialogBuilder.create(activity);
        builder.setTitle("挑错").setCancelable(true)
                .setView(view)
                .show();
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Logger.info("error id=" + id);
                errorEditText.setText("");
            }
        });
    }

    @JavascriptInterface
    public void setPageTitle(final String titleString) {
        Logger.debug("titleString from js:" + titleString);
        postExecute(new Runnable() {
            @Override
            public void run() {
                getSupportActionBar().setTitle(titleString);
            }
        });
    }

    @JavascriptInterface
    public void finishPage() {
        postExecute(new Runnable() {
            @Override
            public void run() {
                WebContainerActivity.this.finish();
            }
        });
    }

    /**
     * Returns the URL under the "Url" key with CALLBACK_REQUESTCODE (8228) as the result code and
     * then finishes. The caller therefore sees 8228 in resultCode, not RESULT_OK.
     */
    public void returnUrlAndFinish(final String url) {
        Logger.debug(url);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        intent.putExtras(bundle);
        //设置返回数据
        WebContainerActivity.this.setResult(CALLBACK_REQUESTCODE, intent);
        //关闭Activity
        WebContainerActivity.this.finish();

    }

    @JavascriptInterface
    public void clearHistory() {
        postExecute(new Runnable() {
            @Override
            public void run() {
                mWebView.clearHistory();
            }
        });
    }


    @JavascriptInterface
    public void share(final String json) {
        postExecute(new Runnable() {
            @Override
            public void run() {
                ShareHelper shareHelper = new ShareHelper(WebContainerActivity.this);
                try {
                    JSONObject jo = new JSONObject(json).getJSONObject("share_object");
                    shareHelper.setTitle(jo.optString("title"));
                    shareHelper.setContent("分享", jo.optString("content"), jo.optString("url"));
                    shareHelper.setShareType(ShareHelper.ShareType.WEB);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareHelper.share();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void goBack() {
        postExecute(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    navigateHistory(-1);
                    mWebView.goBack();
                } else {
                    finishPage();
                }
            }
        });
    }

    /**
     * paymentId is set from pay's server response and read by the payment check; a result that
     * arrives without a successful pay sends it as null.
     */
    String paymentId;
    String chargeId;

    @JavascriptInterface
    public void pay(final String orderId, String channel, String amount) {
        this.chargeId = amount;
        final RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("channel", channel);
        Logger.info(params.toString());
        ApiHttpClient.post(AppConfig2.getContext(), AppConfig2.ApiUrls.getBaseUrl() + "/payment/pingpp/pay", params, new ApiResponseHandler("[Payment]") {
            @Override
            public void onData(JSONObject jsonObject) {
                try {
                    paymentId = jsonObject.getString("payment_id");
                    String pingppCharge = jsonObject.getString("pingpp_charge");
                    Pingpp.createPayment(WebContainerActivity.this, pingppCharge);
                } catch (Exception e1) {
                    showMessage(getString(R.string.request_error));
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailed(int status) {
                showMessage(getString(R.string.request_error));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose("requestCode->" + requestCode + "   resultCode->" + resultCode);
        /** 支付页面返回处理 */
        if (requestCode == 293) {
            switch (PayResultParser.parse(requestCode, resultCode, data)) {
                case RESULT_OK:
                    // A reported success is confirmed with the server using the stored paymentId.
                    // Only paid equal to true shows success and reloads the original url; any
                    // other reply or a failure shows the request error.
                    RequestParams params = new RequestParams();
                    params.add("payment_id", paymentId);
                    ApiHttpClient.post(AppConfig2.getContext(), AppConfig2.ApiUrls.getBaseUrl() + "/payment/pingpp/check", params, new ApiResponseHandler("[Payment Check]") {
                        @Override
                        public void onData(JSONObject obj) {
                            if (obj.optBoolean("paid")) {
                                showMessage(getString(R.string.pay_success));
                                mWebView.loadUrl(url);
                                return;
                            }
                            showMessage(getString(R.string.request_error));
                        }

                        @Override
                        public void onFailed(int status) {
                            showMessage(getString(R.string.request_error));
                        }
                    });
                    break;
                case RESULT_CANCELLED:
                    TipUtil.show("已取消支付", R.drawable.icon_tip_wrong);
                    break;
                case RESULT_FAIL:
                    TipUtil.show("支付失败", R.drawable.icon_tip_wrong);
                    break;
                default:
                    break;

            }
        }
    }

    private MenuHelper menuHelper = new MenuHelper();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuHelper.createMenu(R.drawable.btn_webview_menu, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return menuHelper.prepareMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.verbose(item.getOrder() + "," + item.getTitle());
        // The home or title item finishes the page directly, without walking web history; every
        // other item is handed to menuHelper.
        boolean b = item.getItemId() == android.R.id.title || item.getItemId() == android.R.id.home;
        if (b) {
            Logger.info("title bar back");
            finishPage();
        } else {
            b = menuHelper.selectItem(item, mToolBar);
        }
        return b;
    }

    @JavascriptInterface
    public boolean initJSMenu(String jsonConfig) {
        boolean set = menuHelper.initJsMenu(jsMenuListener, jsonConfig);
        postExecute(new Runnable() {
            @Override
            public void run() {
                supportInvalidateOptionsMenu();
            }
        });
        return set;
    }

    /**
     * Passed to menuHelper by initJSMenu and called when an item built from script is chosen.
     */
    private MenuClickListener jsMenuListener = new MenuClickListener() {
        @Override
        public void onMenuClick(String id, String name) {
            String url = mWebView.getUrl();
            // For id save and current page u, this gives
            // javascript:onMenuItemClick('save','u');void(0); the void(0) makes the expression
            // yield undefined, so loadUrl does not replace the page with a result.
            final String jsCallback = "javascript:onMenuItemClick('" + id + "','" + url + "');void(0);";   //用回调网址回调js
            Logger.verbose("JS-Callback-URL: " + jsCallback);

            WebContainerActivity.this.postExecute(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(jsCallback);
                }
            });
        }
    };


    /**
     * 加载进度监听
     */
    @Override
    public void onProgress(WebView view, int newProgress) {
        Logger.log("onProgress", "progress is " + newProgress);
        mProgressBar.setProgress(newProgress);
        if (newProgress == 100) {
            navigateHistory(0);
            mProgressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the current page; onProgress clears the spinner when the reload reaches 100.
        mWebView.reload();
    }

    /**
     * Sets the title from the history entry at the current index plus campareVal: -1 is the
     * previous page and 0 the current one, so current index 3 with -1 reads entry 2. If reading
     * the entry throws, the title is left unchanged.
     */
    private void navigateHistory(int campareVal) {
        WebBackForwardList bfl = mWebView.copyBackForwardList();
        int cur = bfl.getCurrentIndex();
        int idx = cur + campareVal;
        try {
            WebHistoryItem item = bfl.getItemAtIndex(idx);
            String itemTitle = item.getTitle();
            setPageTitle(itemTitle);
        } catch (Exception e) {
            postDelayExecute(new Runnable() {
                @Override
                public void run() {
                }
            }, 500L);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist only from API 11, so the version check keeps older
        // devices from calling them.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onPause();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the menu helper and destroys the web view after the base teardown; neither is
        // used after this.
        super.onDestroy();
        menuHelper.release();
        mWebView.destroy();
    }

}
