/*
 * Shows one question per page in a ViewFlipper of web views, and the page script drives the screen
 * through the "android" JavaScript interface. questionType, read from the "flag-type" extra,
 * chooses where questions come from: a cached list of similar ids, the history or favorites list,
 * one daily or original qid, or a ModuleExerciseTask that yields a qid on each loadContent call.
 * onCreate sets up the list and the index, then displayViewFlipper creates or reuses a web view
 * for that index and loads the loading page with getPageConfig. The script calls getNextQuestionId
 * to learn which question to render. Swipes reach onPrev and onNext, which move questionIndex,
 * update qid and show the page for the new index.
 */
package com.dralera.android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ViewFlipper;

import com.dralera.android.AppContext;
import com.dralera.android.CommonUtils;
import com.dralera.android.activity.AskQuestionActivity;
import com.dralera.android.activity.WorkOutPlanActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.fragment.DialogScreenFragment;
import com.dralera.android.message.MessageType;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.proxy.LotteryManager;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.task2.ModuleExerciseTask;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.util.ShareHelper.ShareType;
import com.dralera.android.view.ExerciseLayout;
import com.dralera.android.view.ExerciseLayout.ThemeMode;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.DraleraWebView;
import com.dralera.lib.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseExerciseActivity extends BaseThemeActivity implements View.OnClickListener,
        DraleraWebView.PageSwipeListener {
    private DraleraWebView webView;
    private ViewFlipper viewFlipper;

    /**
     * <index,viewFliper child index>
     */
    private SparseArray<Integer> pageIndexMap;

    /**
     * Array of question id strings for the similar, history and favorites modes; questionIndex
     * indexes into it.
     */
    private JSONArray questionIds;

    /**
     * type 方式: 0 相似题 1 练习模式 2 历史做题 3 每日一题 4 收藏 5 原题
     */
    private int questionType = 1;

    /** for question */
    protected String qid = null;

    /**
     * currentquestionId's index
     */
    protected int questionIndex = 0;

    /**
     * total questions count
     */
    private int totalQuestions = -1;

    /**
     * Asset path of the HTML loaded into each new page; when it is null, onCreate builds no page.
     */
    protected String loadingPage = null;

    /**
     * Created only by startFetch when the "shouldFetch" extra is true; the exercise and original
     * modes call loadContent on it.
     */
    protected ModuleExerciseTask exerciseSession = null;

    /**
     * pageTitle2 用于保存练习名称
     */
    protected String pageTitle2;

    /**
     * Set in onCreate; onStop reports whole seconds since then.
     */
    protected long startNanos = 0;

    /**
     * The qid that similar mode was opened for, sent to the page as "parent".
     */
    private String parentQid = null;

    protected PowerManager powerManager = null;

    protected PowerManager.WakeLock wakeLock = null;

    /**
     * Read from preferences in onCreate and set true in memory once the tip is shown, so it
     * appears at most once on this screen.
     */
    private boolean hasShownSwipTip = false;

    private boolean hasShownSwipNextTip = false;

    /**
     * 记录上次打开练习计划时的做题数
     */
    private int lastWorkOutCount = 0;

    ExerciseLayout exerciseLayout;

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, or Android throws, so it comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Both values come from subclass hooks before anything reads them; startFetch may later
        // replace pageTitle2 with the task's title.
        loadingPage = initLoadingPage();
        pageTitle2 = initTitle();
        exerciseLayout = new ExerciseLayout(this);
        // false skips BaseActivity's shadow wrapper, so the layout itself is the content view.
        setContentView(exerciseLayout, false);
        exerciseLayout.setOnClickListener(this);
        // Both flags live in the "DialogScreenFragment" preferences, under keys that match the
        // tags given to the tip fragments.
        hasShownSwipNextTip = getSP("DialogScreenFragment").getBoolean("hasSwipNextTip", false);
        hasShownSwipTip = getSP("DialogScreenFragment").getBoolean("hasShowSwipTip", false);
        startNanos = System.nanoTime();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        viewFlipper = exerciseLayout.getViewFlipper();
        // The first page appears without an entry animation.
        viewFlipper.setAnimateFirstView(false);
        pageIndexMap = new SparseArray<Integer>();

        // themeMode 4113 maps to DAY and any other value to NIGHT; the theme toggle and
        // onActivityResult use the same mapping.
        exerciseLayout
                .setDisplayMode(themeMode == 4113 ? ThemeMode.DAY : ThemeMode.NIGHT);
        // Screens that build their own page return no loading page.
        if (extras != null && loadingPage != null) {
            // startFetch runs before the mode branches because the exercise and original branches
            // read exerciseSession.
            if (extras.getBoolean("shouldFetch", false)) {
                startFetch(extras);
            }

            questionType = extras.getInt("flag-type", 1);
            if (isSimilarQuestion()) {
                parentQid = extras.getString("qid");
                // totalQuestions stays -1 when no similar ids are cached.
                questionIds = QuestionCache.getBrotherIds(parentQid);
                String similarLog = "simalarQid is " + parentQid + " -- similarqids is "
                        + (questionIds == null ? "null" : questionIds.toString());
                LogUtils.logDebug2();

                if (questionIds != null) {
                    totalQuestions = questionIds.length();
                }
                questionIndex = 0;
            } else if (isHistoryQuestion()) {
                qid = extras.getString("qid");
                exerciseType = 3;
                // A title containing 错题 selects the wrong-item list with subType 3; any other
                // title selects the full history with subType 1.
                if (pageTitle2 != null && pageTitle2.contains("错题")) {
                    subType = 3;
                    questionIds = ItemHistoryProxy.listWrongItems(getPageKemu());
                } else {
                    subType = 1;
                    questionIds = ItemHistoryProxy.listAllItems(getPageKemu());
                }
                totalQuestions = questionIds.length();
                // qIndex arrives as a string; onSaveInstanceState writes the current index back
                // under the same key.
                questionIndex = Integer.parseInt(extras.getString("qIndex"));
            } else if (isCollectionQuestion()) {
                qid = extras.getString("qid");
                questionIds = FavoriteProxy.listAvailableFavorites(getPageKemu());
                totalQuestions = questionIds.length();
                questionIndex = Integer.parseInt(extras.getString("qIndex"));
            } else if (isDiaryQuestion()) {
                qid = extras.getString("qid");
                questionIndex = 0;
            } else if (isOriginal()) {
                questionIndex = 0;
                qid = exerciseSession.loadContent();
            } else if (isExercise()) {
                // Exercise mode counts its first question as index 1; every other mode starts at 0
                // or at the passed qIndex.
                questionIndex = 1;
                qid = exerciseSession.loadContent();
            }

            pageIndexMap.clear();
            // Diary mode shows no swipe tip.
            if (!hasShownSwipTip && !isDiaryQuestion()) {
                hasShownSwipTip = true;
                showSwipTip();
            }
            // isLoadretry true makes the page HTML load even for a view that already has a tag.
            displayViewFlipper(questionIndex, true, false);
        }

    }

    public abstract String initLoadingPage();

    public abstract String initTitle();

    @Override
    public void onClick(View v) {
        String pageLog = "onClick: v.getId()= " + v.getId();
        LogUtils.logInfo2();
        // Ids are compared in turn; a view that matches none of them does nothing.
        if (v.getId() == R.id.action_home) {
            onBackPressed();
        } else if (v.getId() == R.id.action_sketch) {
            Analytics.trackEvent("behavior", "click", "sketch-pad", 3);
            exerciseLayout.showFeedback(this);
        } else if (v.getId() == R.id.action_pickerror) {
            exerciseLayout.showErrorDialog(this, new SubmitListener(this));
        } else if (v.getId() == R.id.action_thememode) {
            // Toggles between 4113 and 4112; any other value becomes 4113.
            themeMode = themeMode == 4113 ? 4112 : 4113;
            saveThemeMode();
            setTheme(themeMode == 4113 ? R.style.NormalTheme : R.style.NightTheme);
          
            exerciseLayout
                    .setDisplayMode(themeMode == 4113 ? ThemeMode.DAY : ThemeMode.NIGHT);
            // webView is null until displayViewFlipper has run, so a failing call here is ignored.
            try {
                webView.loadUrl(themeMode == 4112 ? "javascript:uiCtrl.switchBackgroundColor(true)"
                        : "javascript:uiCtrl.switchBackgroundColor(false)");
            } catch (Exception e) {
            }
            setCollectFlag();
            Analytics.trackEvent("behavior", "click", "change-theme", 3);
        } else if (v.getId() == R.id.action_share) {
            Analytics.trackEvent("share", '练'+"习-点击分享", null, 3);

            // Sharing needs a current qid; without one the click only records the analytics event.
            if (qid != null) {
                try {
                    ShareHelper shareHelper = new ShareHelper(this);
                    shareHelper.setTitle("练习题分享");

                    String content = "哎哟, 这题目太经典了"
                            + " , 征服它中考多10分啊, 么么哒";
                    AppContext.config.prepareShare();
                    shareHelper.setContent("分享", content,
                            "http://www.quizhub.example/tiku/show/" + qid);
                    shareHelper.setShareType(ShareType.WEB);
                    shareHelper.share();
                } catch (Exception e) {
                    // Any failure while sharing shows an alert over the flipper frame and logs the
                    // exception.
                    String msg = "分享出错了,我也不知道为什么,但是呼叫了了学海网来解决这个问题";
                    showMessage(msg, MessageType.ALERT, exerciseLayout.getFlipperFrame());
                    Analytics.logException("[BaseExerciseActivity] onOptionsItemSelected", e);
                }
            }
        } else if (v.getId() == R.id.action_collect) {
            operateFavorite();
        } else if (v.getId() == R.id.action_ask) {
            askQuestion(qid, getKemu());
        }

    }

    

    /**
     * @param index
     * @param isLoadretry
     *            whether fetch data
     * @param showLoadingPage
     *            if true, the displayed child is not switched
     */
    private void displayViewFlipper(int index, boolean isLoadretry, boolean showLoadingPage) {

        // A page view is created once per question index, and pageIndexMap maps each index to its
        // flipper child. For example, visiting indexes 1, 2 and 3 in exercise mode gives children
        // 0, 1 and 2, and going back to 2 reuses child 1.
        if (pageIndexMap.get(index, -1) == -1) {

            final DraleraWebView webView = new DraleraWebView(this);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            viewFlipper.addView(webView, pageIndexMap.size());
            // The size read here, before the append, equals the child position just used in
            // addView.
            pageIndexMap.append(index, pageIndexMap.size());

            String logTag = " ViewFlipper has add " + viewFlipper.getChildCount() + " views";
            LogUtils.logDebug2();
        }
        String logTag = "web page index is " + index;
        LogUtils.logDebug2();

        // The tag holds the index shown before. Moving to a larger index uses the slide-forward
        // animations; anything else, including the first page with no tag, slides back.
        setInOutAnimation((Integer) viewFlipper.getTag() != null
                && (Integer) viewFlipper.getTag() < index, viewFlipper);
        viewFlipper.setTag(index);

        // When showLoadingPage is true the current child stays on screen, so the view set up below
        // is whichever one was already showing.
        if (!showLoadingPage) {
            viewFlipper.setDisplayedChild(pageIndexMap.get(index));
            postExecute(new ExerciseRefreshTask(this));
        }
        // The webView field always tracks the shown child, which onBackPressed and the theme calls
        // rely on.
        webView = (DraleraWebView) viewFlipper.getCurrentView();
        webView.setPageListener(this);

        // A view without a tag is new and gets the loading page with the page config. A reused
        // view reloads only when isLoadretry is true; otherwise, in the diary and original modes,
        // the script is asked to advance with nextClick.
        if (((String) webView.getTag()) == null || isLoadretry) {
            LogUtils.logDebug2();
            webView.setTag(String.valueOf(index));

            // Registered as "android" so the page script can reach this activity's
            // @JavascriptInterface methods.
            webView.addJavascriptInterface(this, "android");

            String html = CommonUtils.readAssetText(this, loadingPage);
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("pageConfig", getPageConfig()));
            webView.loadHtmlWithParams(html, params);
        } else {
            String currentTag = (String) webView.getTag();
            String logTag1 = "currentWebView 's currentTag is " + currentTag;
            LogUtils.logDebug2();
            if (!isNeedMorePages()) {
                webView.loadUrl("javascript:actionListener.nextClick()");
            }
        }

        // Sent on every display, so the page background matches the current theme ("true" in night
        // mode).
        webView.loadUrl("javascript:uiCtrl.switchBackgroundColor(" + (themeMode == 4112)
                + ")");

    }

    private boolean isNeedMorePages() {
        // Diary (3) and original (5) are the single-question modes, so they are left out here.
        return isSimilarQuestion() || isHistoryQuestion() || isCollectionQuestion() || isExercise();
    }

    private String createQid(String id) {
        JSONObject jsonObj = null;
        String qIds = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("type", 1);
            jsonObj.put("qid", id);
            jsonObj.put("eid", null);
            jsonObj.put("isLast", false);
            qIds = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qIds;
    }

    /**
     * 
     * @param data
     *            field value map
     */
    protected void submit(Bundle data) {
        data.putString("kemu", getKemu());
        String currentQid = qid;
        if (isNeedMorePages()) {
            // In list modes the reported id is the list entry at questionIndex, falling back to
            // qid when there is no list.
            currentQid = questionIds != null ? questionIds.optString(questionIndex) : qid;
        }
        String uri = "/math/questions/" + currentQid + "/error";
        // The report is posted as a form carrying _method PUT, together with every key of the
        // bundle and the added kemu.
        data.putString("_method", "PUT");
        List<NameValuePair> params = new ArrayList<NameValuePair>(3);
        for (String key : data.keySet()) {
            params.add(new BasicNameValuePair(key, data.getString(key)));
        }

        ApiClient.postForm(uri, params, new ExerciseJsonCallback(this, "[Pic2Svr](" + uri + ")"));

        // The thank-you message shows as soon as the request is sent, without waiting for the
        // callback.
        showMessage("您的反馈会让我们做的更好，谢谢你", MessageType.INFO, exerciseLayout.getFlipperFrame());
        Analytics.trackEvent("behavior", "submit", "report-item-error", 3);
    }

    /**
     * 是否为相似题进入
     * 
     * @return
     */
    private boolean isSimilarQuestion() {
        return questionType == 0;
    }

    private boolean isHistoryQuestion() {
        return questionType == 2;
    }

    private boolean isDiaryQuestion() {
        return questionType == 3;
    }

    private boolean isCollectionQuestion() {
        return questionType == 4;
    }

    private boolean isOriginal() {
        return questionType == 5;
    }

    private boolean isExercise() {
        return questionType == 1;
    }

    private void setInOutAnimation(boolean isNext, ViewFlipper viewFlipper) {

        // isNext true brings the new page in from the right and sends the old one out to the left.
        if (isNext) {
            viewFlipper.clearAnimation();
            viewFlipper.setInAnimation(this, R.anim.activity_slide_right_in);
            viewFlipper.setOutAnimation(this, R.anim.activity_slide_left_out);
        } else {
            viewFlipper.clearAnimation();
            viewFlipper.setInAnimation(this, R.anim.activity_slide_left_in);
            viewFlipper.setOutAnimation(this, R.anim.activity_slide_right_out);
        }

    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void showSimilarQuestions(String qids) {
        // JavaScript interface calls arrive off the main thread, so the launcher is posted to the
        // handler.
        postExecute(new SimilarExerciseLauncher(this, qids));
    }

    /**
     * start module task
     * 
     * @param extras
     * 
     */
    private void startFetch(Bundle extras) {
        // subType defaults to 1 when "task_type" is absent; a null task title falls back to
        // initTitle.
        subType = extras.getInt("task_type", 1);
        String name = extras.getString("module_name");
        String tasktitle = extras.getString("title");
        exerciseSession = new ModuleExerciseTask(name, subType, tasktitle);
        pageTitle2 = exerciseSession.getTitle();
        if (pageTitle2 == null) {
            pageTitle2 = initTitle();
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void errorAnim() {
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void correctAnim() {
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void showNextBtn() {
        LogUtils.logDebug1();
    }

    @Override
    @JavascriptInterface
    @SuppressWarnings("unused")
    public String getPageConfig() {

        // Sets the inherited fields before delegating to super.getPageConfig. For example, similar
        // mode at questionIndex 2 of 5 questions reports currentIndex 3 and totalCount 5; history
        // mode keeps the exerciseType 3 set in onCreate.
        if (isSimilarQuestion()) {
            exerciseType = 2;
            currentIndex = questionIndex + 1;
            totalCount = totalQuestions;
        } else if (isOriginal()) {
            exerciseType = 4;
        } else if (isHistoryQuestion()) {
            currentIndex = questionIndex + 1;
            totalCount = totalQuestions;
        } else if (isCollectionQuestion()) {
            exerciseType = 3;
            currentIndex = questionIndex + 1;
            totalCount = totalQuestions;
            subType = 2;
        } else if (isDiaryQuestion()) {
            exerciseType = 1;
            subType = 0;
            pageTitle = "每日一题";
        } else if (isExercise()) {
            exerciseType = 1;
            pageTitle = pageTitle2;
        }

        return super.getPageConfig();
    }

    @JavascriptInterface
    public String getNextQuestionId() {
        JSONObject jsonObj = new JSONObject();
        try {

            // Returns JSON that tells the page which question to render; "current" is 1-based.
            if (isSimilarQuestion()) {
                jsonObj.put("type", 2);
                jsonObj.put("parent", parentQid);
                jsonObj.put("current", questionIndex + 1);
                jsonObj.put("total", totalQuestions);
                // In similar mode qid is also taken from the list here when a new page loads the
                // question.
                qid = questionIds.optString(questionIndex);
                jsonObj.put("qid", qid);
                jsonObj.put("eid", null);
                jsonObj.put("isLast", false);
            } else if (isHistoryQuestion() || isCollectionQuestion()) {
                jsonObj.put("type", 3);
                jsonObj.put("qid", qid);
                jsonObj.put("eid", null);
                jsonObj.put("current", questionIndex + 1);
                jsonObj.put("total", totalQuestions);
                jsonObj.put("isLast", false);
            } else if (isDiaryQuestion()) {
                jsonObj.put("type", 1);
                jsonObj.put("qid", qid);
                jsonObj.put("eid", null);
                jsonObj.put("isLast", false);
            } else if (isOriginal()) {
                jsonObj.put("type", 4);
                jsonObj.put("qid", qid);
                jsonObj.put("eid", null);
                jsonObj.put("isLast", false);
            } else if (isExercise()) {
                // In exercise mode every call replaces qid with the session's loadContent result.
                qid = exerciseSession.loadContent();
                jsonObj.put("type", 1);
                jsonObj.put("qid", qid);
                jsonObj.put("eid", null);
                jsonObj.put("isLast", false);
            }

            // Runs only if nothing above threw; after an exception the object filled so far is
            // still returned.
            setCollectFlag();

        } catch (Exception e) {
            Analytics.logException("[JSInterface]", e);
        }
        String logTag = "nextQuestionId is " + qid;
        LogUtils.logDebug2();
        return jsonObj.toString();
    }

    @Override
    protected void onStop() {

        // Whole seconds since onCreate, for example 90.7e9 ns gives 90. Timing is not reset on
        // restart, so each stop reports the time since creation.
        long duration = System.nanoTime() - startNanos;
        int seconds = (int) (duration / 1000000000L);

        // The item count is sent only when a module session exists.
        if (exerciseSession != null) {
            Analytics.trackEventWithCount("exe-item", "stats", null,
                    exerciseSession.getCount());
        }
        Analytics.trackEventWithCount("exe-time", "stats", null, seconds);

        super.onStop();
    }

    protected void operateFavorite() {
        JSONObject jsonObj = QuestionCache.getQuestionObject(qid);
        // Only a qid whose question object is cached can be toggled; otherwise the click only
        // logs.
        if (jsonObj == null) {
            LogUtils.logDebug2();
        } else {
            try {
                String msg = null;
                if (FavoriteProxy.isFavorite(qid, getPageKemu())) {
                    FavoriteProxy.removeFavorite(qid, getPageKemu());
                    Analytics.trackEvent("behavior", "remove", "favorite", 3);
                    msg = "您移除了一个收藏";
                } else {
                    FavoriteProxy.addFavorite(qid, getPageKemu());
                    Analytics.trackEvent("behavior", "add", "favorite", 3);
                    msg = "您添加了一个收藏";
                }
                showMessage(msg, MessageType.INFO, exerciseLayout.getFlipperFrame());
                setCollectFlag();
            } catch (Exception e) {
                Analytics.logException("[BaseExerciseActivity] operateFavorite error", e);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        String pageLog = "currentPage is " + questionIndex;
        LogUtils.logDebug2();
        try {
            // Back is handed to the page script's uiCtrl.onBack, and goBack is exposed to that
            // script. If the call throws, for example before any page exists, goBack runs
            // directly.
            webView.loadUrl("javascript:uiCtrl.onBack()");
        } catch (Exception e) {
            Analytics.logException("[Back]", e);
            goBack();
        }

    }

    @Override
    @JavascriptInterface
    public void goBack() {

        // Similar mode (0) returns RESULT_OK to the screen that opened it.
        if (questionType == 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    public void switchNightMode() {
        themeMode = themeMode == 4113 ? 4112 : 4113;
        saveThemeMode();
    }

    @JavascriptInterface
    public boolean isNightMode() {
        return themeMode == 4112;
    }

    @Override
    public boolean getNeedTheme() {
        return true;
    }

    @Override
    public boolean hasFragment() {
        return false;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void saveQuestionDetail(String id, final String qJsonString) {
        try {
            QuestionCache.saveQuestion(id, qJsonString);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void askQuestion(String id, String kemuTag) {
        Intent intent = new Intent(this, AskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("questionId", id);
        bundle.putString("kemutag", kemuTag);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LogUtils.logDebug2();
                if (exerciseLayout != null) {
                    // Back first closes an open sketch overlay and is consumed, before the default
                    // handling.
                    if (exerciseLayout.isOverlayShown()) {
                        exerciseLayout.hideOverlay();
                        return true;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPrev() {
        if (isSimilarQuestion()) {
            // Backward swipes stop at the first question; the diary, original and exercise modes
            // ignore them.
            if (questionIndex == 0) {
                return;
            }
            questionIndex--;
            qid = questionIds != null ? questionIds.optString(questionIndex) : qid;
            displayViewFlipper(questionIndex, false, false);
        } else if (isCollectionQuestion() || isHistoryQuestion()) {
            if (questionIndex == 0) {
                String pageLog = "the  questionIndex is " + questionIndex;
                LogUtils.logDebug2();
            } else {
                questionIndex--;
                String pageLog1 = "the new questionIndex is " + questionIndex;
                LogUtils.logDebug2();
                qid = questionIds.optString(questionIndex);
                displayViewFlipper(questionIndex, false, false);
            }
        }
    }
    
   
    
    private void setCollectFlag()
    {
   
        postExecute(new ExerciseDataRefresher(this));
       
        
    }

    @Override
    public void onNext() {
        LogUtils.logInfo1();
        // The first forward swipe in exercise mode only shows the tip and does not advance.
        if (!hasShownSwipNextTip && isExercise()) {
            hasShownSwipNextTip = true;
            showSwipNextTip();
        } else {
            
            LogUtils.logInfo1();
            if (isSimilarQuestion()) {
                if (questionIndex == totalQuestions - 1) {
                    return;
                }
                questionIndex++;
                qid = questionIds != null ? questionIds.optString(questionIndex) : qid;
                displayViewFlipper(questionIndex, false, false);
            } else if (isHistoryQuestion() || isCollectionQuestion()) {
                if (questionIndex == questionIds.length() - 1) {
                    String pageLog = "the  questionIndex is " + questionIndex;
                    LogUtils.logDebug2();
                } else {
                    questionIndex++;
                    qid = questionIds.optString(questionIndex);
                    String pageLog1 = "the new questionIndex is " + questionIndex;
                    LogUtils.logDebug2();
                    displayViewFlipper(questionIndex, false, false);
                }

            } else if (isExercise()) {
                int doneOnToday = 0;
                try {
                    // Today's total is read before the current item is marked used; on failure it
                    // stays 0, which triggers nothing.
                    doneOnToday = ItemHistoryProxy.getTodayData(0).getInt("total");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                exerciseSession.markUsed();
                qid = exerciseSession.loadContent();
                questionIndex++;
                displayViewFlipper(questionIndex, false, false);

                // For example, with doneOnToday 10 and lastWorkOutCount 5, the lottery is fetched,
                // the plan screen opens and lastWorkOutCount becomes 10. Later swipes while the
                // total is still 10 do nothing.
                if (doneOnToday != 0 && doneOnToday % 5 == 0 && doneOnToday > lastWorkOutCount) {
                    lastWorkOutCount = doneOnToday;
                    // 每做5题抽一次奖
                    LotteryManager.fetchLottery(this);
                    // Reuses this activity's own intent, so its extras go along with "workoutplan"
                    // set to true.
                    Intent intent = getIntent();
                    intent.setClass(this, WorkOutPlanActivity.class);
                    intent.putExtra("workoutplan", true);
                    startActivity(intent);
                }
            }
        }
    }

    private void showSwipTip() {
        Bundle bundle = new Bundle();
        bundle.putInt("resource", R.drawable.tips_swipe);
        // The tag matches the preference key read in onCreate.
        bundle.putString("tag", "hasShowSwipTip");
        DialogScreenFragment prevFragment = DialogScreenFragment.newInstance(bundle);
        prevFragment.show(getSupportFragmentManager(), "hasShowSwipTip");
    }

    private void showSwipNextTip() {
        Bundle bundle = new Bundle();
        bundle.putInt("resource", R.drawable.tips_shownext);

        bundle.putString("tag", "hasSwipNextTip");

        DialogScreenFragment newFragment = DialogScreenFragment.newInstance(bundle);
        newFragment.show(getSupportFragmentManager(), "hasSwipNextTip");
    }

    @JavascriptInterface
    public String finishQuestion(String qJsonString) {
       

        // Once the page reports a finished question, the next-swipe tip is no longer shown on this
        // screen.
        this.hasShownSwipNextTip = true;

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads the theme mode and pushes it to the layout
        // and the page.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            initThemeMode();
            exerciseLayout.setDisplayMode(themeMode == 4113 ? ThemeMode.DAY : ThemeMode.NIGHT);
            webView.loadUrl("javascript:uiCtrl.switchBackgroundColor(" + (themeMode == 4112)
                    + ")");
            setCollectFlag();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Launch extras are copied into the saved state. qIndex is overwritten with the current
        // index only when the launch supplied one, as the history and favorites modes do.
        if (extras != null) {
            if (outState == null) {
                outState = extras;
            } else {
                outState.putAll(extras);
            }

            if (outState.getString("qIndex") != null) {
                outState.putString("qIndex", String.valueOf(questionIndex));
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restored values are merged into the intent's extras before the default restore runs.
        getIntent().putExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

}
