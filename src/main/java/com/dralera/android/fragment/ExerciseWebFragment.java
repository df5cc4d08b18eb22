/*
 * Shows an exercise question page in a web view and serves as that page's JavaScript bridge,
 * registered under the name "android". onViewCreated runs loadArguments, initViews and
 * loadQuestionPage in that order: the page config needs the arguments, and the bridge must be
 * registered before the page loads. The page then calls the @JavascriptInterface methods to report
 * the current question id and answer results, cache question details and navigate, and several of
 * these post tasks instead of acting in place. Toolbar clicks from the ExerciseBar are dispatched
 * in onClick. The night-mode flag is applied to the bar, the root layout, the loading view and the
 * page.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.activity.WorkOutPlanActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.base.BaseExerciseActivity;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.exercise.ExerciseDataStore;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.question.LoadingTipProvider;
import com.dralera.android.record.ExerciseLogger;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.util.AnalysisUtil;
import com.dralera.android.util.AnswerLoader;
import com.dralera.android.util.BarAnimator;
import com.dralera.android.util.Logger;
import com.dralera.android.util.PageConfigBuilder;
import com.dralera.android.util.PreferencesUtil;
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

public class ExerciseWebFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The host activity, assigned in initViews; finishing the activity and switching the theme
     * both go through it.
     */
    BaseExerciseActivity container;
    @InjectView(R.id.exerciseBar)
    ExerciseBar exerciseBar;
    @InjectView(R.id.exercise_web_webview)
    DraleraWebView mWebView;
    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;
    @InjectView(R.id.content)
    TextView tv_content;
    @InjectView(R.id.load_view)
    View loadView;
    @InjectView(R.id.loading)
    ImageView loading;
    /**
     * Filled from the pageKemu, task_type and subtype arguments; they feed the page config, error
     * logging and next-id requests.
     */
    int pageSubject;
    int taskType;
    int subtype;

    /**
     * Restored from the DialogScreenFragment preferences in initViews.
     */
    boolean hasShowSwipTip = false;
    boolean hasNewVersionTip = false;
    private boolean nightMode;
    private String title;
    /**
     * Set by the page through setQuestionId and null until then; favorite, share, report and
     * analysis actions pass it on as is.
     */
    String questionId;
    String moduleName;
    /**
     * Overwritten from the type-ask preference on each showNextBtn call, so this initial value is
     * never read there.
     */
    private boolean hasShowAskTip = true;
    private SharedPreferences dialogPrefs;
    private SharedPreferences statisticsPrefs;
    /**
     * Created in initViews, so toggleBar, showBar, hideBar and isBarShown require the view setup
     * to have run.
     */
    private BarAnimator barAnimator;

    /**
     * Arguments are attached only when params is non-null.
     */
    public static ExerciseWebFragment newInstance(Bundle params) {
        ExerciseWebFragment fragment = new ExerciseWebFragment();
        if (params != null) {
            fragment.setArguments(params);
            Logger.debug("newInstance ,params = " + params.toString());
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exercise_web, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadArguments();
        initViews();
        loadQuestionPage();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        title = args.getString("title");
        moduleName = args.getString("module_name");
        // When keys are missing, task_type defaults to 27 and pageKemu and subtype to 0, while
        // title and module_name stay null.
        taskType = args.getInt("task_type", 27);
        pageSubject = args.getInt("pageKemu", 0);
        subtype = args.getInt("subtype", 0);
    }

    private void initViews() {
        // Fails fast when the fragment is hosted elsewhere, because theme state and finishing
        // depend on BaseExerciseActivity.
        if (!(getActivity() instanceof BaseExerciseActivity)) {
            throw new IllegalArgumentException("the activity must be ExerciseContainerActivity !");
        }

        container = (BaseExerciseActivity) getActivity();
        dialogPrefs = PreferencesUtil.getPreferences(container, "DialogScreenFragment");
        statisticsPrefs = PreferencesUtil.getPreferences(container, "start_statistics");
        hasShowSwipTip = dialogPrefs.getBoolean("hasShowSwipTip", false);
        hasNewVersionTip = dialogPrefs.getBoolean("hasNewVersionTip", false);

        nightMode = container.isNightMode();
        exerciseBar.setNightMode(nightMode);
        exerciseBar.setOnMenuClickListener(this);

        // Color 0 is fully transparent, so the root layout's day or night background shows behind
        // the page.
        mWebView.setBackgroundColor(0);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Exposes every @JavascriptInterface method of this fragment to page scripts as
        // window.android.
        mWebView.addJavascriptInterface(this, "android");
        barAnimator = new BarAnimator(container);
    }

    /**
     * Also callable from the page, and from onActivityResult with code 1002, to reload. It posts
     * the loading task at once, schedules a timeout task 30 000 ms later, and then posts the page
     * load with a single pageConfig parameter.
     */
    @JavascriptInterface
    public void loadQuestionPage() {
        post(new ShowLoadingTask(this));
        postDelayed(new LoadTimeoutTask(this), 30 * 1000);
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("pageConfig", getPageConfig()));
        post(new LoadPageTask(this, params));
    }

    @JavascriptInterface
    public String getPageConfig() {
        return PageConfigBuilder.build(pageSubject, 2, title, subtype, nightMode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1001) {
            container.finish();

        } else if (resultCode == 1002) {
            loadQuestionPage();

        } else if (resultCode == 2001) {
            switchTheme(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Several ids share one action. For example, favorite_button, menu_favorite and
        // collect_right all load the answer data for questionId, and unknown ids do nothing.
        switch (v.getId()) {
            case R.id.favorite_button:
            case R.id.menu_favorite:
            case R.id.collect_right: {
                fetchQuestionData(questionId, pageSubject, exerciseBar);
                break;
            }
            case R.id.collect_error_right: {
                ExerciseLogger.collectError(subtype, pageSubject, moduleName, taskType);
                break;
            }
            case R.id.menu_share:
            case R.id.share_right: {
                ShareHelper.share(getActivity(), questionId);
                break;
            }
            case R.id.report_button:
            case R.id.menu_report:
            case R.id.report_right: {
                // The report uses the current subject's code, whereas setQuestionId looks
                // favorites up by the subject's index.
                new ReportDialog(getActivity()).show(questionId, AppConfig2.getCurrentSubject().getCode());
                break;
            }
            case R.id.back_right: {
                getActivity().finish();
                break;
            }
            case R.id.title_menu: {
                toggleBar();
                break;
            }
            case R.id.analysis: {
                AnalysisUtil.showAnalysis(getActivity(), questionId, pageSubject);
                break;
            }
            case R.id.theme_button:
            case R.id.menu_theme:
            case R.id.theme_right: {
                switchTheme(true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置当前题目的id
     *
     * @param qid
     */
    @JavascriptInterface
    public void setQuestionId(String qid) {
        // After the id is stored, the bar's collect flag is refreshed from FavoriteProxy for the
        // current subject index, so the favorite state follows each new question.
        this.questionId = qid;
        exerciseBar.setCollectFlag(FavoriteProxy.isFavorite(this.questionId, AppConfig2.getCurrentSubject().getIndex()));
        Logger.debug("mCurrentWebId = " + this.questionId);
    }

    @JavascriptInterface
    public String getQuestionId() {
        // Returns an empty string whatever question is shown; the current id lives only in
        // questionId.
        return "";
    }

    @JavascriptInterface
    public String getNextQuestionId() {
        return "";
    }

    @JavascriptInterface
    public void getNextQuestionIds() {
        // Asks for the next 5 ids matching this module, task type and subtype; the result goes to
        // QuestionIdsCallback and nothing is returned to the page.
        ExerciseDataStore.fetchNextQuestionIds(pageSubject, moduleName, taskType, subtype, 5, new QuestionIdsCallback(this));
    }

    @JavascriptInterface
    public void showNextBtn(boolean bool) {
        // bool says whether the answer was right. The ask tip is posted only when the type-ask
        // preference is still false and the answer was wrong. The flag set below is kept in memory
        // only, so it is re-read from preferences on every call.
        hasShowAskTip = dialogPrefs.getBoolean("type-ask", false);
        Logger.info("question answer:" + bool + "   hasShowAskTip:" + hasShowAskTip);
        if (!hasShowAskTip && !bool) {
            hasShowAskTip = true;
            post(new AskTipTask(this));
        }

        // When statistics are enabled, total_of_correct_rate grows on every answer and
        // count_of_correct_rate only on right ones. For example, stored 3 and 5 become 4 and 6
        // after a right answer, or 3 and 6 after a wrong one.
        if (com.dralera.android.util.StatisticsChecker.isEnabled(getActivity())) {
            int count_of_correct_rate, total_of_correct_rate;
            if (bool) {
                count_of_correct_rate = statisticsPrefs.getInt("count_of_correct_rate", 0);
                // The pre-increment stores the new value, and commit writes it synchronously
                // before the total is read.
                statisticsPrefs.edit().putInt("count_of_correct_rate", ++count_of_correct_rate).commit();
                Logger.info("COUNT_OF_CORRECT_RATE= " + count_of_correct_rate);
            }

            total_of_correct_rate = statisticsPrefs.getInt("total_of_correct_rate", 0);
            statisticsPrefs.edit().putInt("total_of_correct_rate", ++total_of_correct_rate).commit();
            Logger.info("TOTAL_OF_CORRECT_RATE = " + total_of_correct_rate);
        }
    }

    @JavascriptInterface
    public void saveQuestionDetail(String qid, String detail) {
        QuestionCache.saveQuestion(qid, detail);
    }

    @JavascriptInterface
    public String finishQuestion(String questionJson) {
        // Returns null to the page for any input.
        return null;
    }

    @JavascriptInterface
    public void showSimilarQuestions(String qid) {
        com.dralera.android.util.Logger.warn("showSimilarQuestions->receiver:" + qid);
        // The qid is handed to a SimilarQuestionsTask posted on the fragment.
        post(new SimilarQuestionsTask(this, qid));
    }

    @JavascriptInterface
    public void goBack() {
        // Only hosts derived from BaseActivity get a BackTask; otherwise the call has no effect.
        final FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            post(new BackTask(this, activity));
        }
    }

    @JavascriptInterface
    public void showAnalysis() {
        // Opens WorkOutPlanActivity with request code 0 and a slide-up transition; its result
        // arrives in onActivityResult, which dispatches on resultCode alone.
        Intent intent = new Intent(getActivity(), WorkOutPlanActivity.class);
        startActivityForResult(intent, 0);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_up_off);
    }

    @JavascriptInterface
    public boolean isShowStatistics() {
        return StatisticsChecker.isEnabled(getActivity());
    }

    @JavascriptInterface
    public void dismissLoading() {
        post(new DismissLoadingTask(this));
    }


    /**
     * With onClick true, the host's night mode is toggled first; with false it is only re-read, as
     * after result 2001. The loading view, bar, root layout and page are then recoloured, the page
     * through uiCtrl.switchBackgroundColor(true or false). Every call logs a change-theme event,
     * even when nothing was toggled.
     */
    private void switchTheme(final boolean onClick) {
        if (onClick) {
            container.switchNightMode();
        }
        nightMode = container.isNightMode();

        // A hidden loading view is skipped here because showLoadingView sets its background each
        // time it is shown.
        if (loadView.getVisibility() == View.VISIBLE) {
            loadView.setBackgroundColor(getResources().getColor(nightMode ?
                    R.color.background_color_night : R.color.background_color_day));
        }


        exerciseBar.setTheme(nightMode ? ThemeMode.NIGHT : ThemeMode.DAY);
        rl_root.setBackgroundColor(getResources().getColor(nightMode ?
                R.color.background_color_night : R.color.background_color_day));

        final String commandUrl = "javascript:uiCtrl.switchBackgroundColor(" + String.valueOf(nightMode) + ")";
        Logger.info("commandUrl:" + commandUrl);
        mWebView.loadUrl(commandUrl);

        Analytics.trackEvent("behavior",
                "click",
                "change-theme", 3);
    }

    public void toggleBar() {
        // Passes the inverse of nightMode to the animator with the root and web view, then makes
        // the bar visible and hides the ExerciseBar buttons; hideBar reverses both.
        barAnimator.show(rl_root, mWebView, !nightMode, new ToggleThemeCallback(this));
        showBar();
    }

    private void showBar() {
        barAnimator.setVisibility(View.VISIBLE);
        exerciseBar.hideButtons();
    }

    public void hideBar() {
        barAnimator.setVisibility(View.GONE);
        exerciseBar.showButtons();
    }

    public boolean isBarShown() {
        return barAnimator.isShowing();
    }


    protected void fetchQuestionData(String questionId, int subject, ExerciseBar exerciseBar) {
        // The ExerciseBar is passed to FetchCallback together with this fragment, so the loaded
        // answer can update the bar.
        AnswerLoader.load(questionId, subject, new FetchCallback(this, exerciseBar));
    }

    /**
     * Shows the loading view in the current theme color and spins the loading image around its
     * centre, one turn per 1000 ms, speeding up within each turn and repeating without end. It
     * then fills the text with a tip from LoadingTipProvider.
     */
    final void showLoadingView() {
        loadView.setVisibility(View.VISIBLE);
        loadView.setBackgroundColor(getResources().getColor(nightMode ?
                R.color.background_color_night : R.color.background_color_day));
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        loading.setAnimation(animation);

        String tip = LoadingTipProvider.getTip(getActivity());
        tv_content.setText(tip);
    }

}
