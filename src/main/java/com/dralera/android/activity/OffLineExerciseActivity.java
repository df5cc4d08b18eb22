/*
 * Pages through an offline set of exercise questions. onCreate reads an OffLine from the intent
 * and copies its item ids into questionIds. loadPages builds one ExerciseFragment per id and
 * attaches an ExercisePagerAdapter to the ExerciseView's ViewPager. The page listener is
 * registered only between onResume and onPause, and keeps the favorite flag in step with the
 * visible page. onClick handles report, share, favorite, ask and the day/night switch, which sends
 * message 4098 to every fragment's handler. Lookups by pager.getCurrentItem() assume the fragments
 * list is in page order.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseExerciseActivity;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.entity.OffLine;
import com.dralera.android.fragment.ExerciseFragment;
import com.dralera.android.fragment.FragmentHandler;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.util.Logger;
import com.dralera.android.view.ExerciseView;
import com.dralera.android.view.ReportDialog;
import com.dralera.android.view.ExerciseLayout.ThemeMode;

import java.util.ArrayList;
import java.util.Iterator;

public class OffLineExerciseActivity extends BaseExerciseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    ExerciseView exerciseView;
    ViewPager pager;
    /**
     * Fragments in page order; entry i was built from questionIds entry i.
     */
    final ArrayList<ExerciseFragment> fragments = new ArrayList<ExerciseFragment>();
    private final ArrayList<String> questionIds = new ArrayList<String>();

    /**
     * One third of the screen width, e.g. 1080px gives 360.
     */
    int pageWidth;
    private OffLine offLine;
    private String topic;
    ExercisePagerAdapter pagerAdapter;

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exerciseView = new ExerciseView(this);
        // Offline mode is set on the view before it becomes the content view.
        exerciseView.setOfflineMode(true);
        // theme mode 4113 is day, 4112 is night
        exerciseView.setThemeMode(themeMode == 4113 ? ThemeMode.DAY
                : ThemeMode.NIGHT);
        setContentView(exerciseView);
        exerciseView.setOnClickListener(this);
        // The OffLine extra has to be present; its subject value goes into the inherited kemu
        // field and then into every fragment's arguments.
        offLine = getIntent().getParcelableExtra("offline");
        kemu = offLine.getKemu();
        topic = offLine.getTopic();

        JsonArray jsonArray = offLine.getItems();
        // The list is cleared before filling. If one element cannot be read as a string, the loop
        // stops there and keeps the ids read so far.
        questionIds.clear();
        try {
            int i = 0;
            for (i = 0; i < jsonArray.size(); i++) {
                questionIds.add(i, jsonArray.get(i).getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pager = exerciseView.getViewPager();
        // This detector is fed every touch in dispatchTouchEvent.
        gestureDetector = new GestureDetector(this, new PageGestureListener(this));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        pageWidth = dm.widthPixels / 3;
        // Starts on the first page, which also sets the initial favorite flag.
        loadPages(0);
    }

    @Override
    public String initLoadingPage() {
        return null;
    }

    @Override
    public String initTitle() {
        return null;
    }

    private void loadPages(int index) {
        Bundle args = null;
        String eid = null;
        for (int i = 0; i < questionIds.size(); i++) {
            args = new Bundle();
            // eid stays null, so every fragment receives a null eid.
            args.putString("eid", eid);
            args.putBoolean("isLast", false);
            args.putInt("pageKemu", kemu);
            args.putString("title", topic);
            args.putInt("subtype", 5);
            args.putInt("type", 2);
            // The position is 1-based, so the third id becomes page 3 of total.
            args.putInt("current", i + 1);
            args.putBoolean("offline", true);
            args.putInt("total", questionIds.size());
            args.putString("qid", questionIds.get(i));
            // fragments starts empty here, so add at index i appends in order.
            fragments.add(i, ExerciseFragment.newInstance(args));
        }

        // An existing adapter is reused rather than replaced.
        if (pagerAdapter == null) {
            pagerAdapter = new ExercisePagerAdapter(this, getSupportFragmentManager());
        }

        pager.setAdapter(pagerAdapter);
        // ViewPager raises offscreen limits below 1 to its default of 1, so a neighbouring page is
        // still kept.
        pager.setOffscreenPageLimit(0);
        postDelayExecute(new Runnable() {

            @Override
            public void run() {
            }
        }, 2000L);

        updateCollectState(index);
    }

    private void updateCollectState(int index) {
        Logger.debug("position:" + index);
        // The range check makes an empty set or an out-of-range position a no-op.
        if (index >= 0 && index < fragments.size()) {
            final String fid = fragments.get(index).getQuestionId();
            // The star reflects whether this question is a favorite for the current subject's
            // index.
            exerciseView.setCollectFlag(FavoriteProxy.isFavorite(fid, AppConfig2.getCurrentSubject().getIndex()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener while paused stops onPageSelected from running then. onResume adds
        // it back, so it is registered only once.
        pager.removeOnPageChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        pager.addOnPageChangeListener(this);
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void goBack() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel and leaves the activity only when no panel is shown.
        if (exerciseView != null && exerciseView.isPanelShown()) {
            exerciseView.hidePanel();
        } else {
            goBack();
        }
    }

    public boolean supportsFavorite() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // When the detector consumes the gesture, the event is turned into ACTION_CANCEL
            // before normal dispatch, so child views such as the pager see a cancel instead of the
            // original action.
            if (gestureDetector.onTouchEvent(ev)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.debug("state:" + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateCollectState(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        for (ExerciseFragment fragment : fragments) {
            switch (requestCode) {
                // On an OK result, each fragment's handler is sent message 4098 carrying whether
                // themeMode is now night.
                case 4097:
                    if (resultCode == RESULT_OK) {
                        boolean changeThemeToNight = themeMode == 4112;
                        Iterator<ExerciseFragment> iter = fragments.iterator();
                        while (iter.hasNext()) {
                            FragmentHandler handler = iter.next().getHandler();
                            Message msg = new Message();
                            msg.what = 4098;
                            msg.obj = changeThemeToNight;
                            handler.sendMessage(msg);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Logger.debug("onClick: v.getId()= " + id);
        // This id closes the activity.
        if (id == R.id.mCollec) {
            finish();
        } else if (id == R.id.tv_ask) {
            exerciseView.togglePanel();
        } else if (id == R.id.titleReport) {
            if (pager != null && fragments.size() > 0) {
                // 举报
                final String qid = fragments.get(pager.getCurrentItem()).getQuestionId();
                // Reports the question on the current page, together with the current subject's
                // code.
                new ReportDialog(this).show(qid, AppConfig2.getCurrentSubject().getCode());
            } else {
                showMessage("题目加载失败");
            }
        } else if (id == R.id.titleDayNight) {
            // 切换日夜模式
            themeMode = themeMode == 4113 ? 4112
                    : 4113;
            // The new mode is saved before the fragments and the view are updated.
            saveThemeMode();
            boolean isNightMode = themeMode == 4112;

            for (ExerciseFragment fragment : fragments) {
                FragmentHandler handler = fragment.getHandler();
                Message msg = new Message();
                msg.what = 4098;
                // Here the night flag is sent as the string "true" or "false".
                msg.obj = String.valueOf(isNightMode);
                handler.sendMessage(msg);
            }
            exerciseView.setThemeMode(isNightMode ? ThemeMode.NIGHT : ThemeMode.DAY);
            Analytics.trackEvent("behavior", "click", "change-theme", 3);
        } else if (id == R.id.titleShare) {
            // 分享
            try {
                if (pager != null && fragments.size() > 0) {
                    // 分享
                    final String qid = fragments.get(pager.getCurrentItem()).getQuestionId();
                    ShareHelper shareHelper = new ShareHelper(this);
                    shareHelper.setTitle("练习题分享");
                    // The share text is chosen by isHighSchool, and the link is the API base URL
                    // plus /tiku/show/ and the question id.
                    shareHelper.setContent(
                            "分享",
                            "哎哟, 这题目太经典了" + (!AppConfig2.ApiUrls.isHighSchool() ? " , 征服它中考多10分啊, 么么哒" : AppConfig2.ApiUrls.isHighSchool() ? " , 征服它高考多10分啊, 么么哒" : " , 我要让它唱征服"),
                            AppConfig2.ApiUrls.getBaseUrl() + "/tiku/show/" + qid);
                    shareHelper.setShareType(ShareHelper.ShareType.WEB);
                    shareHelper.share();

                    Analytics.trackEvent("share", "练习-点击分享", null, 3);
                } else {
                    showMessage("题目加载失败");
                }
            } catch (Exception e) {
                // Any failure while sharing is shown as a message and logged, not thrown.
                showMessage("分享出错了,我也不知道为什么,但是呼叫了了乐学站来解决这个问题");
                Analytics.logException("[BaseExerciseActivity] onOptionsItemSelected", e);
            }
        } else if (id == R.id.titleStar) {
            // 收藏
            toggleFavorite();
        } else if (id == R.id.titleAsk) {
            // 提问
            askQuestion();
        }
    }

    /**
     * Opens AskQuestionActivity for the current page's question, passing its id and the current
     * subject's code.
     */
    public void askQuestion() {
        if (pager != null && fragments.size() > 0) {
            final String qid = fragments.get(pager.getCurrentItem()).getQuestionId();
            Intent intent = new Intent(this, AskQuestionActivity.class);
            Bundle extras = new Bundle();
            extras.putString("questionId", qid);
            extras.putString("kemutag", AppConfig2.getCurrentSubject().getCode());
            intent.putExtras(extras);
            startActivity(intent);
        } else {
            showMessage("题目加载失败");
        }
    }

    protected void toggleFavorite() {
        if (pager != null && fragments.size() > 0) {
            final String qid = fragments.get(pager.getCurrentItem()).getQuestionId();
            // Toggling works only for questions in QuestionCache; otherwise it is just logged and
            // the user sees no message.
            if (QuestionCache.getQuestion(qid) == null) {
                Logger.info("Cannot find the question data in item cache");
            } else {
                try {
                    // isAdd holds whether the question was already a favorite, so true leads to
                    // removal.
                    final boolean isAdd = FavoriteProxy.isFavorite(qid, getPageKemu());
                    String msg = null;
                    if (isAdd) {
                        FavoriteProxy.removeFavorite(qid, getPageKemu());
                        Analytics.trackEvent("behavior", "remove", "favorite", 3);
                        msg = "您移除了一个收藏";
                    } else {
                        FavoriteProxy.addFavorite(qid, getPageKemu());
                        Analytics.trackEvent("behavior", "add", "favorite", 3);
                        msg = "您添加了一个收藏";
                    }
                    showMessage(msg);
                    // FavoriteCallback is posted with that same flag after the message is shown.
                    postExecute(new FavoriteCallback(this, isAdd));
                } catch (Exception e) {
                    Analytics.logException("[BaseExerciseActivity] operateFavorite error", e);
                    e.printStackTrace();
                }
            }
        } else {
            showMessage("题目加载失败");
        }
    }

}
