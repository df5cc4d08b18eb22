/*
 * Abstract fragment that shows previously answered questions in a pull-to-refresh web view loaded
 * from a bundled HTML asset. The page calls back into the fragment, which is registered as the
 * JavaScript object "android", to fetch pages of history and to open a question's detail screen.
 * The current subject index lives in the static DraleraApp.bootCount, which the fragment saves and
 * restores with its state. Subclasses supply the title part shown on the detail screen.
 */
package com.dralera.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.dralera.android.CommonUtils;
import com.dralera.android.Subjects;
import com.dralera.android.activity.QuestionDetail;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.pull2refresh.PullToRefreshWebView;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.DraleraWebView;
import com.dralera.lib.R;

import org.json.JSONArray;

public abstract class BaseQuestionFragment extends BaseFragment {
  protected DraleraWebView webView;
  protected Handler handler = new Handler();
  boolean loaded = false;
  boolean nullMessageShown = false;
  PullToRefreshWebView refreshView;
  private View rootView;
  private JSONArray questionList;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The root view is built once and reused when the fragment's view is recreated, so the web
    // page is not reloaded each time.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.pull_to_refresh_webview, null);
      refreshView = (PullToRefreshWebView) rootView
          .findViewById(R.id.pull_refresh_webview);
      refreshView
          .setLongClickable(true);
      webView = (DraleraWebView) refreshView
          .getRefreshableView();
      webView.addJavascriptInterface(this, "android");
      loadUrlAddress(webView);
      refreshView.setOnRefreshListener(new QuestionRefreshListener(this));
    } else {
      // A reused view may still be attached to its previous container, and Android allows a view
      // only one parent, so it is detached before being returned.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }

    return rootView;
  }
  
  /**
   * 在这里加载网页
   */
  private void loadUrlAddress(DraleraWebView webview) {
    if (webview != null) {
      String html = CommonUtils.readAssetText(getActivity(), "app/favorite.html");
      webview.loadHtml(html);
    }
  }
  
  /* Gets a list of normal questions */
  protected JSONArray getNormalQuestionList(String order, int page, int count) {
    // Once count reaches 50, no more history is read and an empty list is returned, which ends
    // paging through the empty-list branch below.
    if (count < 50) {
      questionList = ItemHistoryProxy.getRecentHistory(order, page,
          DraleraApp.bootCount, false);
    } else {
      questionList = new JSONArray();
    }
    String log = "getNormalQuestionList :" + questionList.toString();
    LogUtils.logDebug2();
    
    // An empty page stops the refresh indicator and shows a notice, so the pull gesture does not
    // keep spinning.
    if (questionList.length() == 0) {
      LogUtils.logInfo2();
      refreshView.onRefreshComplete();
      showNullMessage("木有更多的练习了,赶紧去刷题充实自己吧", "你还木有做过练习,赶紧去刷题充实自己吧");
    }
    
    return questionList;
  }
  
  /* Gets a list of incorrect questions */
  protected JSONArray getIncorrectQuestionList(String order, int page, int count) {
    // Differs from getNormalQuestionList only in passing true as the last argument.
    if (count < 50) {
      questionList = ItemHistoryProxy.getRecentHistory(order, page,
          DraleraApp.bootCount, true);
    } else {
      questionList = new JSONArray();
    }
    String log = "getIncorrectQuestionList :" + questionList.toString();
    
    if (questionList.length() == 0) {
      LogUtils.logInfo2();
      refreshView.onRefreshComplete();
      showNullMessage("木有更多的练习了,赶紧去刷题充实自己吧", "你还木有做过练习,赶紧去刷题充实自己吧");
    }
    
    return questionList;
    
  }
  
  @JavascriptInterface
  public void openDetail(String question, String pos) {
    try {
      String log = "qid is " + question + ", pos: " + pos;
      LogUtils.logInfo2();
      Intent intent = new Intent(getActivity(), QuestionDetail.class);
      Bundle extras = new Bundle();
      extras.putString("qid", question);
      extras.putInt("pageKemu", DraleraApp.bootCount);
      // The title is the subclass's part followed by the subject label in parentheses, both taken
      // from the current bootCount.
      extras.putString("title", getTitlePart() + "(" + Subjects.getLabelByIndex(DraleraApp.bootCount) + ")");
      extras.putString("qIndex", pos);
      extras.putInt("flag-type", 2);
      intent.putExtras(extras);
      startActivity(intent);
    } catch (Exception ex) {
      Analytics.logException("openDetail", ex);
    }
  }
  
  protected abstract String loadHtml();
  
  protected void showNullMessage(final String msgNormal, final String msgFav) {
    // Debounces the notice: while the flag is set, further calls return at once. The message is
    // posted to the handler, and ResetFlagTask is queued to run 5000 ms later.
    if (nullMessageShown) {
      return;
    }
    
    nullMessageShown = true;
    handler.post(new ShowMessageTask(this, msgNormal, msgFav));
    
    handler.postDelayed(new ResetFlagTask(this), 5000);
  }

  protected abstract String getTitlePart();

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (outState != null) {
      // Stored so that onViewStateRestored can put the static subject index back after the process
      // is recreated.
      outState.putInt("tifenkemu", DraleraApp.bootCount);
    }
    super.onSaveInstanceState(outState);
  }
  
  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      DraleraApp.bootCount = savedInstanceState.getInt("tifenkemu");
    }
    super.onViewStateRestored(savedInstanceState);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 200
        && resultCode == 200) {
      Bundle extras = data.getExtras();
      boolean hasCollect = extras.getBoolean("HasCollect");
      // Result code 200 for request 200 with HasCollect false means a favourite was removed, so
      // the page is reloaded from the asset.
      if (!hasCollect) {// 收藏的题被取消收藏需要刷新页面
        loadUrlAddress(webView);
      }
    }
  }
}
