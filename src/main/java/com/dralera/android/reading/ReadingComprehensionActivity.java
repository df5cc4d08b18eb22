/*
 * Hosts a reading-comprehension exercise. It reads the subject, module, task type, subtype and
 * question type from the launching intent or from saved state, attaches a listener to the shared
 * ReadingDataManager and asks it to load the questions. Other code then calls showTask,
 * showAnswerCard and showReport, which retitle the top bar, toggle the submit and more buttons and
 * stack fragments into R.id.fragment_container through switchFragment. The answer card and the
 * report share the back-stack name "reading-card", so back from the card asks it for its summary
 * while any other back press finishes the activity. loadData shows the loading indicator at
 * start-up and showCardDelayed hides it again.
 */
package com.dralera.android.reading;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.base.DataListener;
import com.dralera.android.data.ReadingDataManager;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.util.Logger;
import com.dralera.jlatex.question.QuestionType;
import com.dralera.model.ExerciseMenuItem;

import java.util.ArrayList;

public class ReadingComprehensionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.swipe_refresh_read_root)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.ib_action_more)
    ImageView action_more;

    @InjectView(R.id.reading_top_bar_topic)
    TextView title;
    @InjectView(R.id.reading_top_bar_submit)
    TextView submit;
    @InjectView(R.id.reading_task_summary_topic_body)
    TextView talkContent;
    @InjectView(R.id.iv_loading_data)
    ImageView mLoadingView;

    /**
     * These values identify the question set and are passed unchanged to the presenter. They are
     * saved and restored under fixed keys, and all but questionId are also copied into the report
     * bundle, so the keys must stay identical in every place.
     */
    String moduleName, questionId;
    /**
     * Only a default: onCreate overwrites it with the serialized value from the intent or saved
     * state.
     */
    QuestionType questionType = QuestionType.READ;
    int taskType, subtype, pageSubject;

    /**
     * Shared instance from ReadingDataManager.getInstance(), assigned in onCreate and released in
     * onDestroy.
     */
    ReadingDataManager presenter;
    ReadingTaskFragment taskFragment;

    /**
     * Created on the first tap of the more button and reused for every later tap.
     */
    PopupWindow moreMenuPopup;

    final void showActionButtons() {
        submit.setVisibility(View.VISIBLE);
        action_more.setVisibility(View.VISIBLE);
    }

    /**
     * Called by showAnswerCard and showReport, so neither button appears over those screens.
     */
    final void hideActionButtons() {
        submit.setVisibility(View.GONE);
        action_more.setVisibility(View.GONE);
    }

    /**
     * Hides the loading indicator 300 ms later through the base activity's delayed-post helper,
     * undoing what loadData showed.
     */
    final void showCardDelayed() {
        postDelayExecute(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
            }
        }, 300L);
    }

    /**
     * Shows the loading indicator through the base activity's post helper; onCreate calls it
     * before questions are requested.
     */
    final void loadData() {
        postExecute(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968646);
        ButterKnife.inject(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(2131558521,
                2131558523, 2131558522, 2131558520);
        mSwipeRefreshLayout.setEnabled(true);

        loadData();

        presenter = ReadingDataManager.getInstance();
        // After recreation the saved bundle is used; otherwise the intent extras are read, which
        // the activity expects to be present and to use the same keys.
        if (savedInstanceState != null) {
            pageSubject = savedInstanceState.getInt("pageKemu");
            moduleName = savedInstanceState.getString("module_name");
            questionId = savedInstanceState.getString("qid");
            taskType = savedInstanceState.getInt("task_type");
            subtype = savedInstanceState.getInt("subtype");
            // A missing key gives null here, so questionType can end up null instead of the READ
            // default.
            questionType = (QuestionType) savedInstanceState.getSerializable("reading-q-type");
        } else {
            final Bundle bundle = getIntent().getExtras();

            pageSubject = bundle.getInt("pageKemu");
            moduleName = bundle.getString("module_name");
            taskType = bundle.getInt("task_type");
            subtype = bundle.getInt("subtype");
            questionType = (QuestionType) bundle.getSerializable("reading-q-type");
        }

        // false skips the clear step, so load runs against whatever the manager already holds for
        // these keys.
        loadQuestions(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("pageKemu", pageSubject);
        outState.putInt("task_type", taskType);
        outState.putInt("subtype", subtype);
        outState.putString("module_name", moduleName);
        // A null questionId is written as the string "null", so after restoration the field holds
        // that string rather than null.
        outState.putString("qid", questionId == null ? "null" : questionId);
        outState.putSerializable("reading-q-type", questionType);
        super.onSaveInstanceState(outState);
    }

    /**
     * A pull-to-refresh only writes a trace to the log; fresh data comes through popToTaskList,
     * which calls loadQuestions(true).
     */
    @Override
    public void onRefresh() {
        Logger.trace();
    }

    /**
     * The top-bar back button and the hardware back key both end in goBack.
     */
    @OnClick(R.id.reading_top_bar_go_back)
    public void logoBack(View view) {
        goBack();
    }

    @OnClick({R.id.reading_top_bar_submit})
    public void submit(View view) {
        // Only a ReadingTaskFragment in the container can submit; with the answer card or report
        // on top the tap does nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof ReadingTaskFragment) {
            ((ReadingTaskFragment) fragment).submitAnswers(true);
        }
    }

    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.ib_action_more)
    public void showMore(final View view) {
        showPopupMenu(view);
    }

    /**
     * With refresh the manager's data for these four keys is cleared before loading. The listener
     * is set before load so that results delivered during load already reach this activity.
     */
    private void loadQuestions(boolean refresh) {
        // 加载题目
        if (refresh) {
            presenter.clear(pageSubject, moduleName, taskType, subtype);
        }
        presenter.setListener(dataListener);
        presenter.load(pageSubject, moduleName, taskType, subtype);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Created when the activity object is constructed, so it exists before onCreate hands it to
     * the presenter.
     */
    DataListener dataListener = new TaskDataListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is assigned only part way through onCreate.
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Retitles the bar, hides both action buttons and stacks AnswerCardFragment over the task
     * fragment.
     */
    public void showAnswerCard(final Bundle bundle) {
        title.setText("答题卡");
        hideActionButtons();

        switchFragment("reading-card", bundle);
    }

    @Override
    public void goBack() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // With the answer card on top, back asks it to showSummary instead of leaving; from any
        // other fragment, the report included, the activity finishes.
        if (fragment instanceof AnswerCardFragment) {
            ((AnswerCardFragment) fragment).showSummary();
        } else {
            finish();
        }
    }

    /**
     * The activity's keys are written into the caller's bundle in place before putResult and
     * before the fragment is built, so both the data manager and ResultCardFragment receive the
     * full context.
     */
    public void showReport(final Bundle bundle) {
        title.setText("练习报告");
        hideActionButtons();

        bundle.putInt("pageKemu", pageSubject);
        bundle.putString("module_name", moduleName);
        bundle.putInt("task_type", taskType);
        bundle.putInt("subtype", subtype);
        bundle.putSerializable("reading-q-type", questionType);
        presenter.putResult(bundle);

        switchFragment("reading-result", bundle);
    }

    public void showTask(final Bundle bundle) {
        title.setText("");
        final int index = bundle.getInt("index");
        final boolean hide = bundle.getBoolean("hide", false);

        // hide=true always removes submit; otherwise index -2 or -3 removes it and any other index
        // shows it. For example, index 4 without a hide flag shows submit and index -3 hides it.
        if (hide) {
            submit.setVisibility(View.GONE);
        } else {
            switch (index) {
                case -2:
                case -3:
                    submit.setVisibility(View.GONE);
                    break;
                default:
                    submit.setVisibility(View.VISIBLE);
                    break;
            }
        }

        switchFragment("reading-task", bundle);
    }

    /**
     * Pops back to the entry named "reading-stack" (flag 0 keeps that entry) and reloads with
     * refresh=true so the cleared data is fetched again.
     */
    public void popToTaskList() {
        final FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack("reading-stack", 0);
        loadQuestions(true);
    }

    /**
     * Every case that commits also runs executePendingTransactions, so the change is applied at
     * once and findFragmentById in submit and goBack sees the new top fragment.
     */
    private void switchFragment(String name, Bundle bundle) {
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (name) {
            case "reading-card":
                transaction.add(R.id.fragment_container,
                        AnswerCardFragment.newInstance(bundle), "reading-card");
                // The card is added on top rather than replacing, so the task fragment underneath
                // keeps its state and reappears when this entry is popped.
                transaction.addToBackStack("reading-card");
                transaction.commit();

                fm.executePendingTransactions();
                break;

            case "reading-task":
                action_more.setVisibility(View.VISIBLE);

                // Flag 1 is POP_BACK_STACK_INCLUSIVE: the card or report entry and everything
                // above it are removed, revealing the task fragment. The following commit adds
                // nothing, so returning to the task is done by this pop alone.
                fm.popBackStack("reading-card", 1);

                transaction.commit();
                fm.executePendingTransactions();

                // Moves the held task fragment to the question at the bundle's index once the pop
                // has been applied.
                if (taskFragment != null) {
                    final int index = bundle.getInt("index");
                    taskFragment.navigateTo(index);
                }
                break;

            case "reading-result":
                // Any open card is popped first. The report is then pushed under the same name
                // "reading-card", so the next inclusive pop of that name removes the report as
                // well.
                fm.popBackStack("reading-card", 1);
                transaction.add(R.id.fragment_container,
                        ResultCardFragment.newInstance(bundle), "reading-result");
                transaction.addToBackStack("reading-card");
                transaction.commit();

                fm.executePendingTransactions();
                break;

            default:
                break;
        }
    }

    private void showPopupMenu(final View anchor) {
        // Built once: focusable and outside-touchable let a tap outside or the back key dismiss
        // it, and the width is 120 dp converted to pixels.
        if (moreMenuPopup == null) {
            moreMenuPopup = new PopupWindow(this);
            moreMenuPopup.setFocusable(true);
            moreMenuPopup.setTouchable(true);
            moreMenuPopup.setOutsideTouchable(true);
            moreMenuPopup.setWidth(ScreenUtils.dpToPx(this, 120.0F));
            moreMenuPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            moreMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            moreMenuPopup.update();
        }

        // The menu list is rebuilt on every show and replaces the previous content view.
        ListView listView = buildMenuList();
        moreMenuPopup.setContentView(listView);

        // Opens directly below the more button with no offset.
        moreMenuPopup.showAsDropDown(anchor, 0, 0);
    }

    private ListView buildMenuList() {
        final ListView listView = new ListView(this);
        listView.setBackgroundColor(getResources().getColor(2131558452));
        listView.setDividerHeight(0);

        // The list holds a single enabled entry; MoreMenuAdapter receives this activity twice, as
        // the context and as its third argument.
        final ArrayList<ExerciseMenuItem> items = new ArrayList<>();
        ExerciseMenuItem item = new ExerciseMenuItem();
        item.setIconRes(2130838018);
        item.setTitle("挑错");
        item.setId(2131623948);
        item.setEnabled(true);
        items.add(item);
        final MoreMenuAdapter adapter = new MoreMenuAdapter(this, items, this);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public boolean hasFragment() {
        return true;
    }
}
