/*
 * Shows a web page listing recent questions, wrong questions or favorites, chosen by the mode
 * argument, and acts as that page's JavaScript bridge named "android". onCreate reads the mode,
 * subject index and title and builds the empty-state messages. onViewCreated loads the
 * favorite.html asset into the refreshable web view. The page pulls each list through getFavorite
 * and opens a question through openDetail. The page reloads when a detail returns with its
 * question uncollected, or on resume after the has_deleted_qid preference was set. Empty results
 * post an empty page once per tipShown cycle, plus a tip.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.CommonUtils;
import com.dralera.android.R;
import com.dralera.android.activity.QuestionDetail;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.pull2refresh.PullToRefreshWebView;
import com.dralera.android.util.Logger;
import com.dralera.android.view.EmptyView;
import com.dralera.android.web.DraleraWebView;

import org.json.JSONArray;

public class HistoryQuestionFragment extends BaseFragment {
    @InjectView(R.id.history_exercise_list)
    PullToRefreshWebView mPullRefreshWebView;
    @InjectView(R.id.history_exercise_empty)
    EmptyView mEmptyView;

    protected DraleraWebView webView;
    /**
     * 1 selects wrong questions, 2 selects favorites, and any other value selects the recent
     * history.
     */
    int mode;
    private JSONArray questionList;
    private int subjectId;
    private String title;

    /**
     * Chooses between the first and the regular empty tip whenever a list comes back empty.
     */
    boolean emptyTipShown = false;
    /**
     * Set by showEmptyState, so later calls post nothing until it is cleared; a ResetTipTask is
     * scheduled 5 000 ms after the first post.
     */
    boolean tipShown = false;
    private String favoriteEmptyMessage;
    private String doneEmptyMessage;
    private String moreEmptyMessage;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, mode and subjectId stay 0 and the three messages stay null.
        if(bundle != null){
            mode = bundle.getInt("mode");
            subjectId = bundle.getInt("kemu");
            title = bundle.getString("title");
            String subject = Subjects.getLabelByIndex(subjectId);
            favoriteEmptyMessage = "你还木有收藏过"+subject+"练习";
            doneEmptyMessage = "你还木有做过" + subject + "练习,赶紧去刷题充实自己吧";
            moreEmptyMessage = "木有更多的" + subject + "练习了,赶紧去刷题充实自己吧";
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_question, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView.setVisibility(View.GONE);

        mPullRefreshWebView.setLongClickable(true);
        // The web view inside the pull-to-refresh wrapper receives the bridge before the page
        // loads, so the page's first getFavorite call can reach this fragment.
        webView = mPullRefreshWebView.getRefreshableView();
        webView.addJavascriptInterface(this, "android");
        loadFavoritePage(webView);
        mPullRefreshWebView.setOnRefreshListener(new RefreshListener(HistoryQuestionFragment.this));
    }

    void loadFavoritePage(DraleraWebView webView) {
        // Does nothing while webView is still null, for example when called before onViewCreated
        // has run.
        if(webView != null)
            webView.loadHtml(CommonUtils.readAssetText(getActivity(), "app/favorite.html"));
    }

    /**
     * 获取做过的题目列表
     *
     * @return JSONArray 题目列表
     */
    protected JSONArray getFavoriteList(String data_type, int page_kemu, int page_size){
        // Reads recent history with the incorrect flag false. An empty result sets mode 4 on the
        // refresh view and posts the empty state, using the no-more message and the nothing-done
        // description.
        questionList = ItemHistoryProxy.getRecentHistory(data_type,page_kemu,subjectId,false);
        Logger.debug("getNormalQuestionList :" + questionList.toString());
        int count = questionList.length();
        if(count == 0){
            Logger.info("No favorite");
            mPullRefreshWebView.setMode(4);
            showEmptyState(moreEmptyMessage,doneEmptyMessage);
        }
        // The first-empty tip is posted only for an empty list while emptyTipShown is false. Every
        // other case, including non-empty lists, posts the regular empty tip.
        if(count == 0 && !emptyTipShown){
            showFirstEmptyTip();
        }else{
            showEmptyTip();
        }
        return questionList;
    }

    private void showFirstEmptyTip() {
        post(new ShowFirstEmptyTipTask(this));
    }

    private void showEmptyTip() {
        post(new ShowEmptyTipTask(this));
    }

    /**
     * 获取错题列表
     *
     * @return JSONArray 错题列表
     */
    protected JSONArray getIncorrectList(String data_type, int page_kemu, int page_size) {
        // Same flow as getFavoriteList, but the history is read with the incorrect flag true.
        questionList = ItemHistoryProxy.getRecentHistory(data_type,page_kemu,subjectId,true);
        Logger.debug("getIncorrectQuestionList",
                "getIncorrectQuestionList :" + ((questionList != null) ?
                        questionList.toString() : "null"));
        int count = questionList.length();
        if(count == 0){
            Logger.info("No exercise");
            mPullRefreshWebView.setMode(4);
            showEmptyState(moreEmptyMessage,doneEmptyMessage);
        }
        if(count == 0 && !emptyTipShown){
            showFirstEmptyTip();
        }else{
            showEmptyTip();
        }
        return questionList;
    }

    /**
     * 按模式加载题目列表数据，供js调用
     */
    @JavascriptInterface
    public String getFavorite(String data_type, int page_size, int page_kemu) {
        String questionsJson;
        // Mode 1 delegates to getIncorrectList and any mode other than 1 or 2 to getFavoriteList.
        // Mode 2 pages FavoriteProxy directly, uses the favorite empty message and leaves the
        // refresh mode unchanged. The chosen JSON array goes back to the page as a string.
        if (mode == 1) {
            questionsJson = getIncorrectList(data_type, page_size, page_kemu).toString();
        }else if(mode == 2){
            JSONArray list = FavoriteProxy.getFavoritePage(data_type,page_size,subjectId);
            int count = list.length();
            if(count == 0){
                showEmptyState(moreEmptyMessage,favoriteEmptyMessage);
            }
            if(count == 0 && !emptyTipShown){
                showFirstEmptyTip();
            }else{
                showEmptyTip();
            }
            questionsJson = list.toString();
        } else {
            questionsJson = getFavoriteList(data_type, page_size, page_kemu).toString();
        }
        return questionsJson;
    }

    /**
     * 点击题目打开详情页面
     *
     * @param qid qid
     * @param pos
     */
    @JavascriptInterface
    public void openDetail(String qid, String pos) {
        try {
            // The title becomes the fragment title with the subject label in parentheses, and pos
            // travels as the qIndex string. Modes 1 and 2 set flag-type 32 or 31 with shouldFetch
            // false; other modes set 30 and no shouldFetch. Any exception is logged to Analytics
            // instead of being thrown back into the page call.
            Logger.info("qid is " + qid + ", pos: " + pos);
            Intent answerIntent = new Intent(getActivity(), QuestionDetail.class);
            Bundle args = new Bundle();
            args.putString("qid",qid);
            args.putInt("pageKemu",subjectId);
            args.putString("title",title + "(" + Subjects.getLabelByIndex(subjectId) + ")");
            args.putString("qIndex",pos);
            if (mode == 1) {
                args.putInt("flag-type", 32);
                args.putBoolean("shouldFetch",false);
            } else if(mode == 2) {
                args.putInt("flag-type", 31);
                args.putBoolean("shouldFetch",false);
            }else{
                args.putInt("flag-type", 30);
            }
            answerIntent.putExtras(args);
            // Request code 200 is the one onActivityResult matches on.
            startActivityForResult(answerIntent, 200);
        } catch (Exception e) {
            Analytics.logException("openDetail", e);
        }
    }

    protected void showEmptyState(String message,String desc){
        // Each call while tipShown is false posts one empty page and schedules the reset task;
        // calls in between are dropped.
        if(!tipShown){
            tipShown = true;
            post(new LoadEmptyPageTask(HistoryQuestionFragment.this,message,desc));
            postDelayed(new ResetTipTask(HistoryQuestionFragment.this),5 * 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both codes are 200 and the returned extras report HasCollect false; in
        // that case data must carry extras.
        if(requestCode == 200 && resultCode == 200 && !data.getExtras().getBoolean("HasCollect")){
            loadFavoritePage(webView);
        }
    }

    /**执行取消收藏操作后更新列表*/
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences wel_sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The flag is cleared after the reload, so each deletion causes exactly one reload on the
        // next resume.
        if(wel_sp.getBoolean("has_deleted_qid",false)){
            loadFavoritePage(webView);
            wel_sp.edit().putBoolean("has_deleted_qid",false).commit();
        }
    }

    /**
     * Arguments are attached only for non-null params; otherwise onCreate keeps its defaults.
     */
    public static HistoryQuestionFragment newInstance(Bundle params) {
        HistoryQuestionFragment fragment = new HistoryQuestionFragment();
        if (params != null)
            fragment.setArguments(params);
        return fragment;
    }
}
