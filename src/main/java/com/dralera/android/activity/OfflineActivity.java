/*
 * Runs an offline exercise session in a web page: the question items come from an OffLine record
 * passed in the intent, and index.html renders them. onCreate binds views, keeps the screen on,
 * posts the loading task, reads the intent, configures the web view and exercise bar, then loads
 * the page with a pageConfig parameter. The page calls back through the @JavascriptInterface
 * methods exposed under the name android, which hand UI work to the main thread with
 * runOnUiThread. Bar and menu clicks route through onClick. A back press first closes the panel if
 * it is open.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.JsonArray;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseExerciseActivity;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.entity.OffLine;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.question.LoadingTipProvider;
import com.dralera.android.util.AnalysisUtil;
import com.dralera.android.util.AnswerLoader;
import com.dralera.android.util.BarAnimator;
import com.dralera.android.util.Logger;
import com.dralera.android.util.PageConfigBuilder;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.util.StatisticsChecker;
import com.dralera.android.view.ExerciseBar;
import com.dralera.android.view.ReportDialog;
import com.dralera.android.view.ExerciseLayout.ThemeMode;
import com.dralera.android.web.DraleraWebView;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OfflineActivity extends BaseExerciseActivity implements View.OnClickListener {

    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;

    @InjectView(R.id.loading)
    ImageView loading;

    @InjectView(R.id.tv_content)
    TextView tv_content;

    @InjectView(R.id.loadView)
    View loadView;

    @InjectView(R.id.web)
    DraleraWebView mWebView;

    @InjectView(R.id.exerciseBar)
    ExerciseBar exerciseBar;

    private JsonArray questionItems;

    String questionId;

    int subject;

    private String topic;

    private OffLine offLine;

    private boolean nightMode;

    private int questionCount;

    private BarAnimator webPageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_exam);
        ButterKnife.inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Called on the UI thread, so the task runs immediately, before the intent data is read.
        runOnUiThread(new ShowLoadingTask(this));
        // Order matters: loadIntentData sets subject, topic and questionCount, and setupViews sets
        // nightMode. getPageConfig reads all of these when loadIndexPage builds the page
        // parameters.
        loadIntentData();
        setupViews();
        loadIndexPage();
    }

    @Override
    public String initLoadingPage() {
        return null;
    }

    @Override
    public String initTitle() {
        return null;
    }

    private void loadIntentData() {
        // The intent must carry an OffLine under "offline"; without it, the next line dereferences
        // null.
        offLine = getIntent().getParcelableExtra("offline");
        subject = offLine.getKemu();
        topic = offLine.getTopic();
        questionItems = offLine.getItems();
        // A record with no items gives 0, and one with 12 items gives 12; this count is passed
        // into the page config.
        questionCount = (questionItems == null) ? 0 : questionItems.size();
    }

    private void setupViews() {
        nightMode = isNightMode();

        exerciseBar.setNightMode(nightMode);
        exerciseBar.setOnMenuClickListener(this);
        exerciseBar.setAnswerCardHidden(true);
        // Colour 0 is fully transparent, so the root layout's day or night background shows
        // through the page.
        mWebView.setBackgroundColor(0);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // android.
        mWebView.addJavascriptInterface(this, "android");
        webPageHelper = new BarAnimator(this);
    }

    public void loadIndexPage() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("pageConfig", getPageConfig()));
        mWebView.loadPage("index.html", params);
    }

    @Override
    @JavascriptInterface
    public String getPageConfig() {
        // The page can also call this itself. It reads the fields set in loadIntentData and
        // setupViews, so its result changes after a theme switch updates nightMode.
        return PageConfigBuilder.build(subject, 2, topic, nightMode, questionCount);
    }

    @JavascriptInterface
    public void getNextQuestionIds() {
        if (questionItems != null) {
            String questionIds = PageConfigBuilder.toQuestionIds(questionItems);
            Logger.debug("获取成功！  size =  " + questionItems.size() + "   getNextQuestionIds = " + questionItems.toString());
            runOnUiThread(new ShowQuestionsTask(this,questionIds));
        } else {
            runOnUiThread(new NoQuestionsTask(this));
        }
    }

    @JavascriptInterface
    public void setQuestionId(String questionId) {
        // Stores the id the page is showing, and onClick uses it for statistics, report, share and
        // favourite actions. The favourite flag is looked up with the current subject's index, not
        // the subject field.
        this.questionId = questionId;
        exerciseBar.setCollectFlag(FavoriteProxy.isFavorite(questionId, AppConfig2.getCurrentSubject().getIndex()));
        Logger.debug("mCurrentWebId = " + this.questionId);
    }

    @JavascriptInterface
    public boolean isShowStatistics() {
        return StatisticsChecker.isEnabled(this);
    }

    @JavascriptInterface
    public void saveQuestionDetail(String questionId, String detail) {
        QuestionCache.saveQuestion(questionId, detail);
    }

    @JavascriptInterface
    public String finishQuestion(String id) {
      // Only records an analytics event; the return value is always null.
      Analytics.trackEvent("behavior", "exercise", "离线练习", 3);
        return null;
    }

    @JavascriptInterface
    public void dismissLoading() {
        runOnUiThread(new DismissLoadingTask(this));
    }

    @Override
    public void onClick(View v) {
        // Button and menu variants share one case, so they behave the same; unlisted ids are
        // ignored.
        switch (v.getId()) {
            case R.id.statistic:
                AnalysisUtil.showAnalysis(this, questionId, subject);
                break;
            case R.id.show_panel:
                togglePanel();
                break;

            case R.id.report:
            case R.id.report_button:
            case R.id.menu_report:
                new ReportDialog(this).show(questionId, AppConfig2.getCurrentSubject().getCode());
                break;

            case R.id.share:
            case R.id.menu_share:
                ShareHelper.share(OfflineActivity.this,questionId);
                break;

            case R.id.theme:
            case R.id.theme_button:
            case R.id.menu_theme:
                toggleNightModeTheme();
                break;

            case R.id.collect:
            case R.id.favorite_button:
            case R.id.menu_favorite:
                fetchCollectStatus(questionId, subject, exerciseBar);
                break;
            case R.id.exit:
                finish();
                break;
            default:
                break;
        }
    }

    protected void fetchCollectStatus(String questionId, int subject,
                                      final ExerciseBar exerciseBar) {
        // Hands the question and subject to AnswerLoader; CollectStatusCallback receives the
        // result together with the bar.
        AnswerLoader.load(questionId, subject, new CollectStatusCallback(this, exerciseBar));
    }

    final void showLoading() {
        // Shows the overlay with a background matching the current theme, then spins the loading
        // image a full turn about its centre each second, repeating endlessly and accelerating
        // within each turn.
        loadView.setVisibility(View.VISIBLE);
        loadView.setBackgroundColor(getResources().getColor(nightMode ? R.color.app_bg_dark
                : R.color.app_bg));
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setRepeatCount(RotateAnimation.INFINITE);
        loading.setAnimation(animation);
        tv_content.setText(LoadingTipProvider.getTip(this));
    }

    public void togglePanel() {
        // Always shows the panel over the web view; hiding goes through hidePanel, which
        // onBackPressed calls.
        webPageHelper.show(rl_root, mWebView, !nightMode, new PanelCallback(this));
        showPanel();
    }

    private void showPanel() {
        webPageHelper.setVisibility(View.VISIBLE);
        // Bar buttons stay hidden while the panel is up, and hidePanel restores them.
        exerciseBar.hideButtons();
    }

    public void hidePanel() {
        webPageHelper.setVisibility(View.GONE);
        exerciseBar.resetButtons();
    }

    public boolean isPanelShown() {
        return webPageHelper.isShowing();
    }

    private void toggleNightModeTheme() {
        // Flips the stored theme and re-reads it. It then recolours the overlay (only if it is
        // still visible), the bar and the root, and tells the page through a script URL, e.g.
        // javascript:uiCtrl.switchBackgroundColor(true) when switching to night.
        switchNightMode();
        nightMode = isNightMode();
        if (loadView.getVisibility() == View.VISIBLE) {
            loadView.setBackgroundColor(getResources().getColor(
                    nightMode ? R.color.app_bg_dark : R.color.app_bg));
        }
        exerciseBar.setTheme(nightMode ? ThemeMode.NIGHT : ThemeMode.DAY);
        rl_root.setBackgroundColor(getResources().getColor(
                !nightMode ? R.color.app_bg : R.color.app_bg_dark));
        String commandUrl = "javascript:uiCtrl.switchBackgroundColor(" + nightMode + ")";
        Logger.info("commandUrl:" + commandUrl);
        mWebView.loadUrl(commandUrl);
        Analytics.trackEvent("behavior", "click", "change-theme", 3);
    }

    public boolean isExerciseMode() {
    	return true;
    }

    @Override
    public void goBack() {
    }

    public boolean isSwipeBackEnabled() {
    	// Swipe-back is turned off, so leaving the screen relies on the back key or the exit item.
    	return false;
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; the next one finishes the activity.
        if (isPanelShown()) {
            hidePanel();
        } else {
            finish();
        }
    }

}
