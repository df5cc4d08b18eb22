/*
 * Runs a practice session as a ViewPager of ExerciseFragment pages, one per question id read from
 * ExerciseDataStore with 5 as the last argument. onCreate reads the extras and saved tip flags,
 * sets up swipe detection and calls loadQuestions. Stored ids either build the pages the first
 * time or are pushed into the existing fragments with message 4100, while a missing batch puts a
 * LoadingFragment in the content area, whose callback takes over. Click actions look up the
 * fragment at the pager's current item, and theme changes reach every fragment as message 4098.
 * onDestroy refreshes the stored ids when the user moved past the first page, then clears the
 * store.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseExerciseActivity;
import com.dralera.android.exercise.ExerciseDataStore;
import com.dralera.android.fragment.ExerciseFragment;
import com.dralera.android.fragment.FragmentHandler;
import com.dralera.android.fragment.LoadingFragment;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.question.PracticeRecorder;
import com.dralera.android.record.ExerciseLogger;
import com.dralera.android.util.AnalysisUtil;
import com.dralera.android.util.AnswerLoader;
import com.dralera.android.util.Logger;
import com.dralera.android.util.PreferencesUtil;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.util.StatisticsChecker;
import com.dralera.android.view.ExerciseView;
import com.dralera.android.view.ReportDialog;
import com.dralera.android.view.ExerciseLayout.ThemeMode;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Desc: 练习流程页面
 */
public class ExerciseActivity extends BaseExerciseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Indexed by pager position and filled once by setupPager; later batches reuse these fragments
     * rather than adding new ones.
     */
    final ArrayList<ExerciseFragment> fragments = new ArrayList<>(5);

    private final LinkedList<String> questionIds = new LinkedList<>();
    QuestionPagerAdapter pagerAdapter;
    /**
     * Defaults to 2 and is replaced by the "flag-type" extra; only the value 6 is tested, and it
     * suppresses the swipe tip.
     */
    private int flagType = 2;
    /**
     * A third of the screen width in pixels, e.g. 360 on a 1080-pixel-wide display.
     */
    int swipeThreshold;
    private GestureDetector gestureDetector;

    ViewPager viewPager;
    ExerciseView examView;
    private boolean swipeTipShown = false;
    private boolean newVersionTipShown = false;

    private int taskType;
    private String moduleName;
    private String title;
    private int pageKemu;
    private int subtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examView = new ExerciseView(this);
        // 4113 is treated as day and any other value as night, matching toggleTheme, which flips
        // between 4113 and 4112.
        examView.setThemeMode(themeMode == 4113 ? ThemeMode.DAY : ThemeMode.NIGHT);
        setContentView(examView);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        examView.setOnClickListener(this);
        // Missing extras fall back to flag-type 2, task_type 27, 0 for pageKemu and subtype, and
        // null for the strings.
        flagType = extras.getInt("flag-type", flagType);
        taskType = extras.getInt("task_type", 27);
        moduleName = extras.getString("module_name");
        title = extras.getString("title");
        pageKemu = extras.getInt("pageKemu");
        subtype = extras.getInt("subtype");
        swipeTipShown = PreferencesUtil.getPreferences(this, "DialogScreenFragment").getBoolean("hasShowSwipTip", false);
        newVersionTipShown = PreferencesUtil.getPreferences(this, "DialogScreenFragment").getBoolean("hasNewVersionTip", false);
        viewPager = examView.getViewPager();
        // The detector is fed from dispatchTouchEvent, so it sees every touch before the views do.
        gestureDetector = new GestureDetector(ExerciseActivity.this, new SwipeGestureListener(this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        swipeThreshold = (displayMetrics.widthPixels / 3);
        // If parsing fails, the exception is only printed; fragments stays empty and the click
        // actions then show the load-failure message.
        try {
            loadQuestions(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both correct-rate counters are zeroed each time this activity is created.
        resetCorrectRateStats();
    }

    @Override
    public String initLoadingPage() {
        return null;
    }

    @Override
    public String initTitle() {
        return null;
    }

    /**
     * Builds one page per current id with fixed flags: no eid, not last, statistics on. In the
     * call from loadQuestions, fragments is empty, so add(i, …) appends in id order.
     */
    private void setupPager() {
        for (int i = 0; i < questionIds.size(); i++) {
            Bundle args = new Bundle();
            args.putString("eid", null);
            args.putBoolean("isLast", false);
            args.putInt("pageKemu", extras.getInt("pageKemu"));
            args.putString("title", title);
            args.putInt("subtype", subtype);
            args.putString("qid", questionIds.get(i));
            args.putBoolean("isStatistics", true);
            fragments.add(i, ExerciseFragment.newInstance(args));
        }
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionPagerAdapter(this, getSupportFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises limits below 1 to 1, so one neighbouring page on each side is still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        // The page task runs after 2000 ms. The swipe tip runs after 500 ms, only if not yet shown
        // and flagType is not 6. The version tip runs after 2000 ms, only if not yet shown and the
        // config asks for it. Each in-memory flag is set before scheduling, so a later setupPager
        // call does not repeat its tip.
        postDelayExecute(new PageLoadTask(this), 2000);
        if ((!swipeTipShown && !isFlagSix())) {
            swipeTipShown = true;
            postDelayExecute(new TipRunnable(this), 500);
        }
        if (!newVersionTipShown && AppConfig2.ApiUrls.shouldShowNewVersion()) {
            newVersionTipShown = true;
            postDelayExecute(new VersionTip(this), 2000);
        }
        // The initial page gets no onPageSelected call, and the page listener is added only in
        // onResume, so page 0's favourite flag is set directly here.
        updateCollectFlag(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed here and re-added in onResume, so page changes are handled only in the
        // foreground and the listener is not added twice across resumes.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Returns true when the store had ids, and false when the loading page was shown instead. With
     * isLoadMore, the stored ids are refreshed first, so the following load reads the next batch.
     */
    boolean loadQuestions(boolean isLoadMore) throws JSONException {
        boolean hasByCache = false;
        if (isLoadMore) {
            ExerciseDataStore.refreshQuestionIds(pageKemu, moduleName, taskType, subtype, 5);
        }
        JSONArray ids = ExerciseDataStore.loadQuestionIds(pageKemu, moduleName, taskType, subtype, 5);
        if (ids != null) {
            questionIds.clear();
            Logger.log(ids.toString());
            hasByCache = true;
            for (int i = 0; i < ids.length(); i++) {
                questionIds.add(ids.getString(i));
            }
            // Once pages exist (a next batch, cached or just fetched by the loading page), they are
            // reused: each receives its new id through message 4100, then the pager jumps to page 0
            // without animation. This assumes the new batch has at least as many ids as there are fragments.
            if (fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    ExerciseFragment fragment = fragments.get(i);
                    android.os.Message message = new android.os.Message();
                    message.what = 4100;
                    message.obj = questionIds.get(i);
                    Logger.log("qid:" + message.obj);
                    fragment.getHandler().sendMessage(message);
                }
                viewPager.setCurrentItem(0, false);
            } else {
                setupPager();
            }
        } else {
            // With no ids available, the LoadingFragment replaces whatever is in R.id.content
            // under the tag "loading", and its callback is given that fragment.
            Bundle args = new Bundle();
            args.putInt("pageKemu", pageKemu);
            args.putString("topic", moduleName);
            args.putInt("taskType", taskType);
            args.putInt("subtype", subtype);
            args.putBoolean("nightMode", isNightMode());
            LoadingFragment loadingFragment = LoadingFragment.newInstance(args);
            loadingFragment.setListener(new LoadingCallback(this, loadingFragment));
            examView.getContent().setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, loadingFragment, "loading")
                    .commit();
        }
        return hasByCache;
    }


    /**
     * Requires a fragment at position; the favourite check uses that fragment's question id and
     * the current subject's index.
     */
    private void updateCollectFlag(int position) {
        Logger.log("position:" + position);
        ExerciseFragment fragment = fragments.get(position);
        String qid = fragment.getQuestionId();
        examView.setCollectFlag(FavoriteProxy.isFavorite(qid, AppConfig2.getCurrentSubject().getIndex()));
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving on any page but the first refreshes the stored ids; leaving on page 0 keeps them
        // for the next session.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            ExerciseDataStore.refreshQuestionIds(pageKemu, moduleName, taskType, subtype, 5);
        }
        ExerciseDataStore.clear();
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * An open drawer is closed first. With pages present, message 4099 goes to the current
     * fragment and the activity does not finish here. Only when there are no pages does back call
     * goBack.
     */
    @Override
    public void onBackPressed() {
        if (examView != null && examView.isDrawerOpen()) {
            examView.closeDrawer();
        } else if (viewPager != null && fragments.size() > 0) {
            ExerciseFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                FragmentHandler handler = fragment.getHandler();
                android.os.Message message = new android.os.Message();
                message.what = 4099;
                handler.sendMessage(message);
            }
        } else {
            goBack();
        }
    }

    public boolean isPracticeMode() {
        return true;
    }

    /**
     * When the detector consumes the event, it is turned into ACTION_CANCEL before normal
     * dispatch, so child views cancel their own touch handling instead of also acting on the
     * swipe.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            if (gestureDetector.onTouchEvent(ev)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * With isFast true, only the log line runs. Otherwise the next batch is loaded, the practice
     * is recorded, and the workout plan screen opens when StatisticsChecker asks for it.
     */
    public void finishPractice(boolean isFast) {
        if (!isFast) {
            try {
                loadQuestions(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PracticeRecorder.record(this);
            if (StatisticsChecker.needsWorkoutPlan(this)) {
                Intent intent = new Intent(this, WorkOutPlanActivity.class);
                intent.putExtra("workoutplan", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        }
        Logger.log("minus:" + isFast);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.log("state:" + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateCollectFlag(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ExerciseFragment ignored : fragments) {
            // On result 4097 with RESULT_OK, the current themeMode decides the value, and
            // message.obj is sent as a Boolean.
            if (requestCode == 4097 && resultCode == RESULT_OK) {
                boolean newTheme = themeMode == 4112;
                for (ExerciseFragment fragment : fragments) {
                    FragmentHandler handler = fragment.getHandler();
                    android.os.Message message = new android.os.Message();
                    message.what = 4098;
                    message.obj = newTheme;
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Routes clicks by view id; the ExerciseView was given this activity as its click listener in
     * onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_question:
                loadExplanation();
                break;
            case R.id.share_question:
                shareQuestion();
                break;
            case R.id.error_correction:
                showFeedbackDialog();
                break;
            case R.id.exolanation_detail:
                openQuestionDetail();
                break;
            case R.id.theme_chooser:
                toggleTheme();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.fl_answer:
                examView.openAnswerSheet();
                break;
            case R.id.tv_exercise_method:
                ExerciseLogger.logClickEvent(subtype, pageKemu, moduleName, taskType);
                break;
        }
    }

    /**
     * Like the share, detail and explanation actions, this needs the pager and at least one page;
     * otherwise it shows the load-failure message.
     */
    private void showFeedbackDialog() {
        if (viewPager != null && fragments.size() > 0) {
            String qid = (fragments.get(viewPager.getCurrentItem())).getQuestionId();
            ReportDialog reportDialog = new ReportDialog(this);
            reportDialog.show(qid, AppConfig2.getCurrentSubject().getCode());
        } else {
            showMessage("题目加载失败");
        }
    }

    /**
     * Flips between 4113 and 4112 and saves the choice; e.g. from 4113 it becomes 4112, newMode is
     * true and the view switches to NIGHT. Here message.obj carries the String "true" or "false",
     * not a Boolean.
     */
    private void toggleTheme() {
        themeMode = themeMode == 4113 ? 4112 : 4113;
        saveThemeMode();
        boolean newMode = themeMode == 4112;
        for (ExerciseFragment fragment : fragments) {
            FragmentHandler handler = fragment.getHandler();
            android.os.Message message = new android.os.Message();
            message.what = 4098;
            message.obj = String.valueOf(newMode);
            handler.sendMessage(message);
        }
        examView.setThemeMode(newMode ? ThemeMode.NIGHT : ThemeMode.DAY);
        Analytics.trackEvent("behavior", "click", "change-theme", 3);
    }

    private void shareQuestion() {
        if (viewPager != null && fragments.size() > 0) {
            String qid = (fragments.get(viewPager.getCurrentItem())).getQuestionId();
            ShareHelper.share(this, qid);
        } else {
            showMessage("题目加载失败");
        }
    }

    public void openQuestionDetail() {
        if (viewPager != null && fragments.size() > 0) {
            String qid = (fragments.get(viewPager.getCurrentItem())).getQuestionId();
            AnalysisUtil.showAnalysis(this, qid, pageKemu);
        } else {
            showMessage("题目加载失败");
        }
    }

    protected void loadExplanation() {
        if (viewPager != null && fragments.size() > 0) {
            String qid = (fragments.get(viewPager.getCurrentItem())).getQuestionId();
            AnswerLoader.load(qid, pageKemu, new AnswerCallback(this));
        } else {
            showMessage("题目加载失败");
        }
    }

    private boolean isFlagSix() {
        return flagType == 6;
    }

    /**
     * Each counter is written through its own editor and applied separately; both end at 0.
     */
    private void resetCorrectRateStats() {
        SharedPreferences preferences = PreferencesUtil.getPreferences(this, "start_statistics");
        preferences.edit().putInt("count_of_correct_rate", 0).apply();
        preferences.edit().putInt("total_of_correct_rate", 0).apply();
    }

}
