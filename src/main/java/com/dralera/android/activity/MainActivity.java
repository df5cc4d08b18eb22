/*
 * Hosts the home screen: four bottom tabs switch between four fragments that share one content
 * container, and back presses lead to exit dialogs. onCreate starts background work, records the
 * user key and exam year, and injects the tab views. It then calls initTabs, which wires click
 * listeners and restores the tab index saved in preferences through selectTab. selectTab is the
 * single path for switching tabs: it re-fetches each fragment by tag, hides them all, creates or
 * shows the chosen one and persists currentTab. onResume compares the recorded user key and exam
 * year with current values to decide between rebuilding the tabs and reloading the class page.
 * onClick handles both tab presses and the exit-options dialog buttons, which share the dialog
 * field with the other dialogs.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.FeedbackSyncListener;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.fragment.CommunityFragment;
import com.dralera.android.fragment.PersonCenterFragment;
import com.dralera.android.fragment.StudyFragment;
import com.dralera.android.fragment.DraleraClassFragment;
import com.dralera.android.prefs.PreferenceUtil;
import com.dralera.android.proxy.AlarmScheduler;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.DefaultValues;
import com.dralera.android.util.Logger;
import com.dralera.widget.ViewBackgrounds;
import com.dralera.widget.dialog.DialogBuilder;
import com.umeng.fb.FeedbackAgent;

import cn.sharesdk.framework.ShareSDK;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The four tab fields are filled by ButterKnife.inject in onCreate, so initTabs, selectTab and
     * resetTabStyles can only touch them after that call.
     */
    @InjectView(R.id.tab1)
    TextView tab1;
    @InjectView(R.id.tab2)
    TextView tab2;
    @InjectView(R.id.tab3)
    TextView tab3;
    @InjectView(R.id.tab4)
    TextView tab4;
    /**
     * Holds whichever dialog was built last by showBackDialog, showExitOptionsDialog or
     * checkGradeChange. onClick dismisses it from the exit-option buttons.
     */
    DialogBuilder dialog;
    private StudyFragment studyFragment;
    private CommunityFragment communityFragment;
    private PersonCenterFragment personCenterFragment;
    private DraleraClassFragment draleraClassFragment;
    /**
     * Holds the tab code passed to the last selectTab call, normally 4096 to 4099.
     * getCurrentFragment maps it back to a fragment and returns null for any other value.
     */
    private int currentTab;
    /**
     * lastUserId and lastSystemId are snapshots of the user key and exam year taken in onCreate.
     * onResume compares them with current values to detect a user or exam-year change.
     */
    private String lastUserId;
    private String lastSystemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alarm scheduling, session sync and the SDK setup run on every creation of this activity,
        // including recreation, before the layout is set.
        AlarmScheduler.scheduleAlarms(AppConfig2.getContext());
        SessionManager.startSync();
        ShareSDK.initSDK(this);
        FeedbackAgent agent = new FeedbackAgent(AppConfig2.getContext());
        agent.setWelcomeInfo("您好,我是提分君");
        agent.getDefaultConversation().sync(new FeedbackSyncListener(this));
        // Recorded before the first onResume. For a non-null key, that onResume then takes the
        // same-user branch and does not set up the tabs a second time.
        lastUserId = AppConfig2.getUserKey();
        lastSystemId = UserProfile.getExamYear();
        setContentView(2130968629);
        // Must follow setContentView so the tab views exist to be bound. checkGradeChange and
        // initTabs below come after it, and initTabs dereferences those views.
        ButterKnife.inject(this);
        checkGradeChange();
        // A countdown stored in AppConfig2 decides when the class tab is forced open. Starting
        // from 2, the next two launches decrement it to 1 and then 0 and keep the saved tab. The
        // launch that finds 0 resets it to 2 and saves 4096 as the tab index.
        int tabPosition = AppConfig2.getClassTabCountdown();
        if (tabPosition > 0) {
            tabPosition--;
            AppConfig2.setClassTabCountdown(tabPosition);
        } else {
            // 计数归零时重置计数，并默认打开课堂页
            AppConfig2.setClassTabCountdown(2);
            // This is written before initTabs reads the saved index, so this launch opens tab code
            // 4096.
            PreferenceUtil.putString("home_tab_index_v2", String.valueOf(4096));
        }
        initTabs(true);
    }

    /**
     * With false this does nothing. With true it attaches the tab click listeners and reselects
     * the saved tab. When getInt returns -1, which the code treats as no saved index, it falls
     * back to 4097.
     */
    private void initTabs(boolean isOnlyInitTabs) {
        if (isOnlyInitTabs) {
            int tabIndex = PreferenceUtil.getInt("home_tab_index_v2");
            if (tabIndex == -1) {
                tabIndex = 4097;
            }
            tab1.setOnClickListener(this);
            tab2.setOnClickListener(this);
            tab3.setOnClickListener(this);
            tab4.setOnClickListener(this);
            selectTab(tabIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String currentUserKey = AppConfig2.getUserKey();
        // A null lastUserId always goes to the else branch, even when the current key is null too.
        // For the same non-null user, only an exam-year change matters, and it reloads the class
        // page with a null argument.
        if (lastUserId != null && lastUserId.equals(currentUserKey)) {
            String currentSystemId = UserProfile.getExamYear();
            if (lastSystemId == null || (!lastSystemId.equals(currentSystemId))) {
                lastSystemId = currentSystemId;
                if (draleraClassFragment != null) {
                    draleraClassFragment.loadPageUrl(null);
                }
            }
            // initTabs(false) is a no-op, so the currently shown tab stays as it is.
            initTabs(false);
        } else {
            // On a new or changed user, the key is remembered, the study fragment's mode is set up
            // again, the tabs are re-initialised from the saved index and the class page is
            // reloaded.
            lastUserId = currentUserKey;
            if (studyFragment != null) {
                studyFragment.setupStudyMode();
            }
            initTabs(true);
            if (draleraClassFragment != null) {
                draleraClassFragment.loadPageUrl(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from the tab bar and from the exit-options dialog's three buttons share this
        // listener. The dialog branches dismiss the shared dialog before acting.
        int id = view.getId();
        if (id == R.id.tab1) {
            selectTab(4096);
            // Choosing tab1 sets the countdown to 0, so the next onCreate forces tab code 4096
            // again and resets the countdown to 2.
            AppConfig2.setClassTabCountdown(0);
            Analytics.trackEvent("Tab", "click", "课堂", 3);
        } else if (id == R.id.tab2) {
            selectTab(4097);
            Analytics.trackEvent("Tab", "click", "学习", 3);
        } else if (id == R.id.tab3) {
            selectTab(4098);
            Analytics.trackEvent("Tab", "click", "问答", 3);
        } else if (id == R.id.tab4) {
            selectTab(4099);
            Analytics.trackEvent("Tab", "click", "我的", 3);
        } else if (id == R.id.veryclear) {
            dialog.dismiss();
            handleExitAction(ExitAction.EXIT);
            finish();
        } else if (id == R.id.markApp) {
            dialog.dismiss();
            handleExitAction(ExitAction.MARKAPP);
            openMarket();
        } else if (id == R.id.feedback) {
            dialog.dismiss();
            handleExitAction(ExitAction.FEEDBACK);
            // The feedback screen receives the default conversation's id under the extra key
            // conversation_id.
            Intent feedBackIntent = new Intent(this, FeedBackActivity.class);
            feedBackIntent.putExtra("conversation_id",
                    new FeedbackAgent(this).getDefaultConversation().getId());
            startActivity(feedBackIntent);
        }
    }

    @Override
    protected BaseFragment getCurrentFragment() {
        BaseFragment fg = null;
        switch (currentTab) {
            case 4096:
                fg = draleraClassFragment;
                break;
            case 4097:
                fg = studyFragment;
                break;
            case 4098:
                fg = communityFragment;
                break;
            case 4099:
                fg = personCenterFragment;
                break;
        }
        return fg;
    }

    /**
     * Fragments are looked up by tag on every call rather than trusting the fields. After the
     * fragment manager restores fragments, the fields then point at the live instances. Every
     * existing fragment is hidden, then the chosen one is shown, or created and added under its
     * tag, all in one transaction.
     */
    private void selectTab(int tabIndex) {
        currentTab = tabIndex;
        resetTabStyles();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        studyFragment = (StudyFragment) manager.findFragmentByTag("xuexi_tab_tag");
        communityFragment = (CommunityFragment) manager
                .findFragmentByTag("wenda_tab_tag");
        personCenterFragment = (PersonCenterFragment) manager
                .findFragmentByTag("wode_tab_tag");
        draleraClassFragment = (DraleraClassFragment) manager
                .findFragmentByTag("ketang_tab_tag");
        if (studyFragment != null) {
            transaction.hide(studyFragment);
        }
        if (personCenterFragment != null) {
            transaction.hide(personCenterFragment);
        }
        if (draleraClassFragment != null) {
            transaction.hide(draleraClassFragment);
        }
        if (communityFragment != null) {
            transaction.hide(communityFragment);
        }
        // resetTabStyles has already given every tab the unselected colour and icon, so only the
        // chosen tab is repainted here with this colour and its own icon.
        int selectedColor = getResources().getColor(2131558466);
        switch (currentTab) {
            case 4096:
                tab1.setTextColor(selectedColor);
                Drawable icon = ViewBackgrounds.getDrawable(this,
                        2130837824);
                // setCompoundDrawables uses the drawable's bounds as given, hence the explicit
                // setBounds. The other cases use the WithIntrinsicBounds variant, which sets them
                // itself.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(),
                        icon.getIntrinsicHeight());
                tab1.setCompoundDrawables(null, icon, null, null);
                if (draleraClassFragment == null) {
                    draleraClassFragment = new DraleraClassFragment();
                    transaction.add(
                            R.id.layout_content, draleraClassFragment,
                            "ketang_tab_tag");
                } else {
                    transaction.show(draleraClassFragment);
                }
                break;
            // The default branch covers 4097 and any unrecognised index, so an unknown saved value
            // still shows the study tab. Every case ends with break, so placing default before
            // 4098 changes nothing.
            default:
                tab2.setTextColor(selectedColor);
                Drawable icon1 = ViewBackgrounds.getDrawable(this,
                        2130838125);
                tab2.setCompoundDrawablesWithIntrinsicBounds(null, icon1, null,
                        null);
                if (studyFragment == null) {
                    // The study fragment is created only once with a firstTime argument of 1500.
                    // Later selections just show the existing instance.
                    Bundle b = new Bundle();
                    b.putInt("firstTime",
                            1500);
                    studyFragment = StudyFragment.newInstance(b);
                    transaction.add(
                            R.id.layout_content, studyFragment,
                            "xuexi_tab_tag");
                } else {
                    transaction.show(studyFragment);
                }
                break;
            case 4098:
                tab3.setTextColor(selectedColor);
                Drawable icon2 = ViewBackgrounds.getDrawable(this,
                        2130838104);
                tab3.setCompoundDrawablesWithIntrinsicBounds(null, icon2, null,
                        null);
                if (communityFragment == null) {
                    communityFragment = CommunityFragment.newInstance(null);
                    transaction.add(
                            R.id.layout_content, communityFragment,
                            "wenda_tab_tag");
                } else {
                    transaction.show(communityFragment);
                }
                break;
            case 4099:
                tab4.setTextColor(selectedColor);
                Drawable icon3 = ViewBackgrounds.getDrawable(this,
                        2130838109);
                tab4.setCompoundDrawablesWithIntrinsicBounds(null, icon3, null,
                        null);
                if (personCenterFragment == null) {
                    personCenterFragment = new PersonCenterFragment();
                    transaction.add(
                            R.id.layout_content, personCenterFragment,
                            "wode_tab_tag");
                } else {
                    transaction.show(personCenterFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved;
        // such a change may then be lost. Persisting currentTab afterwards makes the next launch
        // reopen this tab unless the countdown forces 4096.
        transaction.commitAllowingStateLoss();
        PreferenceUtil.putString("home_tab_index_v2",
                String.valueOf(this.currentTab));
    }

    /**
     * Applies one colour and one unselected icon to each of the four tabs. selectTab runs this
     * first, then overrides only the chosen tab, so exactly one tab ends up highlighted.
     */
    private void resetTabStyles() {
        int selectedColor = getResources().getColor(2131558467);
        tab1.setTextColor(selectedColor);
        Drawable icon = ViewBackgrounds.getDrawable(this,
                2130837825);
        tab1.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

        tab2.setTextColor(selectedColor);
        Drawable icon1 = ViewBackgrounds.getDrawable(this,
                2130838128);
        tab2.setCompoundDrawablesWithIntrinsicBounds(null, icon1, null, null);
        tab3.setTextColor(selectedColor);
        Drawable icon2 = ViewBackgrounds.getDrawable(this,
                2130838105);
        tab3.setCompoundDrawablesWithIntrinsicBounds(null, icon2, null, null);
        tab4.setTextColor(selectedColor);
        Drawable icon3 = ViewBackgrounds.getDrawable(this,
                2130838110);
        tab4.setCompoundDrawablesWithIntrinsicBounds(null, icon3, null, null);
    }

    /**
     * Builds the plain exit dialog from an inflated view showing the user name on a rounded
     * drawable. The drawable is sized square from a dimension resource and filled with the colour
     * #0099FE. The dialog has a message, a negative button and an ExitDialogListener, and is
     * stored in the dialog field.
     */
    private void showBackDialog() {
        View view = LayoutInflater.from(this).inflate(2130968665, null);
        int size = (int) getResources().getDimension(2131230885);
        RoundedDrawable bitmapDrawable = new RoundedDrawable(size, size, 0, 0, false, Color.parseColor("#0099FE"));
        TextView username = (TextView) view.findViewById(R.id.username);
        username.setText(AppConfig2.ApiUrls.getUserName());
        ViewBackgrounds.setBackground(username, bitmapDrawable);
        dialog = DialogBuilder.create(this);
        dialog.setView(view)
                .setMessage(2131165340)
                .setNegativeText(2131165329)
                .setListener(new ExitDialogListener(this, null))
                .show();

    }

    /**
     * The three option views use this activity as their click listener, so their handling lives in
     * onClick. The dialog is cancelable, so it can be dismissed without choosing an option.
     */
    private void showExitOptionsDialog() {
        View view = LayoutInflater.from(this).inflate(2130968659, null);
        TextView veryclearapp = (TextView) view.findViewById(R.id.veryclear);
        TextView feedback = (TextView) view.findViewById(R.id.feedback);
        TextView markApp = (TextView) view.findViewById(R.id.markApp);
        dialog = DialogBuilder.create(this);
        dialog.setCancelable(true).setView(view)
                .show();

        veryclearapp.setOnClickListener(this);
        feedback.setOnClickListener(this);
        markApp.setOnClickListener(this);
    }

    /*
     * 跳转到应用市场进行评价
     */
    private void openMarket() {
        // The market URI carries this app's package name. The chooser lets the user pick which app
        // handles it, and NEW_TASK starts that app in its own task.
        final Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "评分"));
    }

    /**
     * Exiting stamps the current time as the last exit-prompt time. Rating or feedback sets the
     * rated-or-feedback flag instead.
     */
    private void handleExitAction(ExitAction action) {
        if (action == ExitAction.EXIT) {
            AppConfig2.setLastExitPromptTime(DefaultValues.getTimeStamp());
        } else if (action == ExitAction.MARKAPP || action == ExitAction.FEEDBACK) {
            AppConfig2.setRatedOrFeedback(true);
        }
    }

    /**
     * Shows the grade-change prompt only when all four conditions hold: grade change is enabled,
     * isNewTermPeriod is true, grade info is not yet updated and the hint count is below 2. The
     * count is read here but not changed by this method.
     */
    public void checkGradeChange() {
        int changeGradeHintTimes = AppConfig2.getGradeChangeHintCount();
        if (AppConfig2.ApiUrls.isGradeChangeEnabled()
                && isNewTermPeriod() && !AppConfig2.isGradeInfoUpdated() && changeGradeHintTimes < 2) {
            dialog = DialogBuilder.create(this);
            dialog.setMessage("恭喜你由初三老黄瓜切换为高一小鲜肉，高中刷题模式更酷炫等你来战，修改信息整装待发吧！")
                    .setNegativeText("暂时忽略")
                    .setPositiveText("立即修改")
                    .setListener(new GradeChangeListener(this)).show();
        }
    }

    /**
     * Time months are zero-based, so month > 5 means July or later. For example, month 6 in the
     * exam year returns true, while month 5 in that year, or any month in another year, returns
     * false.
     */
    private boolean isNewTermPeriod() {
        boolean isNewTermPeriod = false;
        Time time = new Time();
        time.setToNow();
        if (String.valueOf(time.year).equals(UserProfile.getExamYear()) && time.month > 5) {
            isNewTermPeriod = true;
        }
        return isNewTermPeriod;
    }

    /**
     * Unless exit options are skipped, the stored and current stamps are parsed as integers. A
     * difference of 3 or more, in either direction, stamps the current time and shows the options
     * dialog; for example, 10 against 13 qualifies. A missing stored stamp is replaced by the
     * current one, giving 0 and the plain back dialog. Any exception, such as a non-numeric stamp,
     * is logged and no dialog appears.
     */
    @Override
    public void goBack() {
        try {
            if (!AppConfig2.shouldSkipExitOptions()) {
                String lastBackTime = AppConfig2.getLastExitPromptTime();
                int lastTiemCheckTime = 0;
                if (lastBackTime == null) {
                    lastBackTime = DefaultValues.getTimeStamp();
                }
                lastTiemCheckTime = Integer.parseInt(lastBackTime);
                int hourTime = Integer.parseInt(DefaultValues.getTimeStamp());

                // 距上次显示退出选项相差3及以上时再次显示退出选项，否则显示普通退出框
                if (Math.abs(hourTime - lastTiemCheckTime) >= 3) {
                    AppConfig2.setLastExitPromptTime(DefaultValues.getTimeStamp());
                    showExitOptionsDialog();
                } else {
                    showBackDialog();
                }
            } else {
                showBackDialog();
            }
        } catch (Exception e) {
            Analytics.logException("[HomeMainActivity] error onBackPressed(): showDialogBack()", e);
        }
    }

    @Override
    public boolean hasFragment() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8228 goes only to the class fragment and bypasses BaseActivity's handling.
        // All other codes go to the superclass, and the logger is flushed in both cases.
        if (requestCode == 8228) {
            if (draleraClassFragment != null) {
                draleraClassFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        Logger.flush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
