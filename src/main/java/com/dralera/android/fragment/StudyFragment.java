/*
 * Hosts the study screen. It holds the lists and selection state that StudyAdapter renders, and it
 * wires two copies of the subject, textbook and chapter filter rows: one in an expandable layout
 * and one inside the list's header row. onViewCreated builds the views and adapter and then calls
 * setupStudyMode. That method either offers the three study modes or restores a mode through
 * switchModule, which applies the mode's filters, loads its courses and may schedule a one-time
 * tip. onRefresh loads the banner streams, and the back key closes any open popup first.
 */
package com.dralera.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.course.CourseState;
import com.dralera.android.entity.Chapter;
import com.dralera.android.entity.Course;
import com.dralera.android.entity.Module;
import com.dralera.android.entity.Stream;
import com.dralera.android.entity.StudyMode;
import com.dralera.android.entity.Subject;
import com.dralera.android.fragment.dialog.TipDialogFragment;
import com.dralera.android.question.ChapterRepository;
import com.dralera.android.question.CourseTree;
import com.dralera.android.sys.config.SubjectRules;
import com.dralera.android.util.Logger;
import com.dralera.android.view.StudyPopupWindow;
import com.dralera.android.view.TipPopup;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.SyncHttp;
import com.dralera.image.ImageLoader;
import com.dralera.widget.ViewBackgrounds;
import com.dralera.widget.support.ScrollLayoutManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyFragment extends TitleFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Injected by Butter Knife before onViewCreated runs, together with mExpandableLayout.
     */
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.expandableLayout)
    ViewGroup mExpandableLayout;

    /**
     * Created in onViewCreated with scrolling disabled; loadDefaultModules and switchModule call
     * resetScroll on it after replacing the list contents.
     */
    ScrollLayoutManager layoutManager;
    StudyAdapter adapter;

    BannerAdapter bannerAdapter;

    StudyPopupWindow studyPopup;

    /**
     * The same Course objects as courseItems, kept as a separate list that is handed to the study
     * popup.
     */
    List<Course> courses;

    /**
     * First copy of the filter rows, found inside mExpandableLayout when the view is created.
     */
    View subjectRow, textbookRow, chapterRow;
    TextView subjectText, textbookText, chapterText1;
    /**
     * Second copy of the filter rows, taken from the header row when the adapter binds it. These
     * fields stay null until then, so every use of them is null-checked.
     */
    View subjectRow2, textbookRow2, chapterRow2;
    TextView subjectText2, textbookText2, chapterText;
    TipPopup tipPopup;
    /**
     * Read in setupStudyMode for the first-choice flag and the last chosen mode index.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppConfig2
            .getContext());
    boolean dialogShown;
    /**
     * One instance of each listener is shared by both copies of the rows, so applyMode can attach
     * and detach them by reference.
     */
    View.OnClickListener subjectClick = new SubjectClick(this);
    View.OnClickListener textbookClick = new TextbookClick(this);
    View.OnClickListener chapterClick = new ChapterClick(this);

    public StudyFragment() {
    }

    /**
     * Attaches arguments only when a bundle is given; null leaves the fragment without arguments.
     */
    public static StudyFragment newInstance(Bundle data) {
        StudyFragment fragment = new StudyFragment();

        if (data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // All three rows share one item layout, so each label is found through the same textRow id
        // within its own row.
        subjectRow = mExpandableLayout.findViewById(R.id.subjectRow);
        textbookRow = mExpandableLayout.findViewById(R.id.textbookRow);
        chapterRow = mExpandableLayout.findViewById(R.id.chapterRow);
        subjectText = (TextView) subjectRow.findViewById(R.id.textRow);
        textbookText = (TextView) textbookRow.findViewById(R.id.textRow);
        chapterText1 = (TextView) chapterRow.findViewById(R.id.textRow);
        subjectRow.setClickable(true);
        textbookRow.setClickable(true);
        chapterRow.setClickable(true);
        subjectRow.setOnClickListener(subjectClick);
        textbookRow.setOnClickListener(textbookClick);
        chapterRow.setOnClickListener(chapterClick);

        // The adapter, layout manager and popup are created before setupStudyMode runs at the end
        // of this method, because the mode-switching code calls into each of them.
        courses = new ArrayList<Course>();
        adapter = new StudyAdapter(this);
        layoutManager = new ScrollLayoutManager(getActivity(), 1, false);
        // The list does not scroll on its own; only resetScroll is called on the layout manager in
        // this class.
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        ImageLoader.attach(mRecyclerView);

        subjectText.setSelected(false);
        textbookText.setSelected(false);
        chapterText1.setSelected(false);

        studyPopup = new StudyPopupWindow(getActivity());
        bannerAdapter = new BannerAdapter(this, getActivity());

        // Adds an empty Stream at the head of the list, so the banner's indicator count is
        // non-zero before the first stream response arrives.
        streams.addFirst(new Stream());

        titleView.setVisibility(View.VISIBLE);
        titleView.setOnClickListener(new TipClick(this));

        // Needs subjectRow and the other first-copy views found above, because applyMode writes to
        // them without null checks.
        setupStudyMode();

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.trace();
    }

    /**
     * Picks the starting mode. Without study modes it forces the combined-practice module and
     * hides the title. When the first-choice preference (default true) is set or a choice is
     * flagged as needed, it lists all three modes. Otherwise it restores the saved mode. Every
     * path ends by calling onRefresh.
     */
    public void setupStudyMode() {
        if (AppConfig2.hasStudyModes()) {
            titleView.setVisibility(View.VISIBLE);
        }
        else {
            // The forced module is built by hand with the same title, colors and mode that the
            // saved-mode index 1 produces below.
            Module action = new Module();
            action.setTitle("综合刷题");
            action.setDesc("适用于高三总复习");
            action.setColors(new int[]{
                    0xFF00CD9B, 0xFF00BF85
            });
            action.setAction(StudyMode.ZONGHE);
            switchModule(action);

            titleView.setVisibility(View.GONE);
            onRefresh();
            return;
        }
        // Reading the preference does not change it; only the needs-choice flag is cleared below.
        boolean first = prefs.getBoolean("first_choose_module", true);
        if (first || AppConfig2.needsModuleChoice()) {
            loadDefaultModules();
            titleView.setClickable(false);
            Drawable drawable = ViewBackgrounds.getDrawable(getActivity(), R.drawable.sxb_bottom_tab_4_sh);
            // 153 of 255 shows the arrow at 60% opacity, and the title is made non-clickable while
            // the modes are listed.
            drawable.setAlpha(153);

            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            AppConfig2.setModuleChoiceNeeded(false);
        }
        else {
            // Index 0 restores TONGBU, 1 (the default when nothing is saved) ZONGHE and 2 MODULE,
            // each with the same title, description and colors as the matching card in
            // loadDefaultModules.
            int latest = prefs.getInt("latest_choose_module", 1);
            Logger.info("latestAction:" + latest);

            Module action = new Module();
            switch (latest) {
                case 0:
                    action.setTitle("同步练习");
                    action.setDesc("适用于高一高二教材同步");
                    action.setColors(new int[]{
                            0xFFFBD263, 0xFFF3A84B
                    });
                    action.setAction(StudyMode.TONGBU);
                    break;
                case 1:
                    action.setTitle("综合刷题");
                    action.setDesc("适用于高三总复习");
                    action.setColors(new int[]{
                            0xFF00CD9B, 0xFF00BF85
                    });
                    action.setAction(StudyMode.ZONGHE);
                    break;
                case 2:
                    action.setTitle("知识点讲解");
                    action.setDesc("用于查看学习方法和解题技巧");
                    action.setColors(new int[]{
                            0xFF00BFFF, 0xFF0099FE
                    });
                    action.setAction(StudyMode.MODULE);
                    break;
                default:
                    break;
            }

            switchModule(action);
        }

        onRefresh();

    }

    /**
     * Creates the popup lazily if needed, then hands it the current course list, mode and
     * selectedPosition each time, so it shows the latest data.
     */
    void showPopup(View titleView) {
        if (studyPopup == null) {
            studyPopup = new StudyPopupWindow(getActivity());
        }
        studyPopup.setOnDismissListener(new PopupDismissListener(this));
        studyPopup.setData(courses, studyMode, selectedPosition);
        studyPopup.show(titleView);
    }

    /**
     * Swaps the title arrow to the drawable without the _sh suffix while the tip is open; the
     * back-key handler and switchModule put the _sh drawable back.
     */
    final void showTip() {
        if (tipPopup == null) {
            tipPopup = new TipPopup(getActivity());
        }
        tipPopup.setListener(new TipDismissListener(this));
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ViewBackgrounds.getDrawable(getActivity(), R.drawable.sxb_bottom_tab_4), null);
        tipPopup.show(titleView);
    }

    ///////////////////// switch actions ////////////////////////////

    final LinkedList<Stream> streams = new LinkedList<Stream>();
    /**
     * modules and courseItems are the two lists that StudyAdapter turns into rows, and streams
     * supplies the banner's indicator count. The methods below clear one list whenever they fill
     * the other.
     */
    final LinkedList<Module> modules = new LinkedList<Module>();
    final LinkedList<Course> courseItems = new LinkedList<Course>();
    /**
     * Caches the saved tip flag; switchModule reloads it on every mode switch.
     */
    private boolean hasShownTip = false;

    /**
     * Fills the list with the three study modes to choose from.
     */
    private void loadDefaultModules() {
        // Clearing courseItems makes getItemViewType return module cards (type 2) for every row
        // after the banner.
        modules.clear();
        courseItems.clear();
        Module action1 = new Module();
        action1.setTitle("同步练习");
        action1.setDesc("适用于高一高二教材同步");
        action1.setColors(new int[]{
                0xFFFBD263, 0xFFF3A84B
        });
        action1.setAction(StudyMode.TONGBU);
        Module action2 = new Module();
        action2.setTitle("综合刷题");
        action2.setDesc("适用于高三总复习");
        action2.setColors(new int[]{
                0xFF00CD9B, 0xFF00BF85
        });
        action2.setAction(StudyMode.ZONGHE);
        Module action3 = new Module();
        action3.setTitle("知识点讲解");
        action3.setDesc("用于查看学习方法和解题技巧");
        action3.setColors(new int[]{
                0xFF00BFFF, 0xFF0099FE
        });
        action3.setAction(StudyMode.MODULE);
        modules.add(action1);
        modules.add(action2);
        modules.add(action3);

        setTitleText("提分", false);
        layoutManager.resetScroll();
        // Refreshes only because three modules were just added; showModuleTipIfAny does nothing
        // for an empty list.
        adapter.showModuleTipIfAny();
    }

    /**
     * Shows the filter rows and popup listener that belong to the given study mode.
     */
    void applyMode(StudyMode mode) {
        // Hides every row and detaches every listener in both copies first, so each mode below
        // shows and wires only its own rows.
        subjectRow.setVisibility(View.INVISIBLE);
        textbookRow.setVisibility(View.INVISIBLE);
        chapterRow.setVisibility(View.INVISIBLE);
        subjectRow.setOnClickListener(null);
        textbookRow.setOnClickListener(null);
        chapterRow.setOnClickListener(null);
        if (subjectRow2 != null) {
            subjectRow2.setVisibility(View.INVISIBLE);
            subjectRow2.setOnClickListener(null);
        }
        if (textbookRow2 != null) {
            textbookRow2.setVisibility(View.INVISIBLE);
            textbookRow2.setOnClickListener(null);
        }
        if (chapterRow2 != null) {
            chapterRow2.setVisibility(View.INVISIBLE);
            chapterRow2.setOnClickListener(null);
        }
        switch (mode) {
            case TONGBU: {
                // Sets currentChapter as a side effect; switchModule relies on this because it
                // passes currentChapter to loadCourses after calling applyMode.
                currentChapter = ChapterRepository.getChapter(CourseState.getChapterId());
                subjectRow.setVisibility(View.VISIBLE);
                textbookRow.setVisibility(View.VISIBLE);
                chapterRow.setVisibility(View.VISIBLE);
                if (subjectRow2 != null) {
                    subjectRow2.setVisibility(View.VISIBLE);
                }
                if (textbookRow2 != null) {
                    textbookRow2.setVisibility(View.VISIBLE);
                }
                if (chapterRow2 != null) {
                    chapterRow2.setVisibility(View.VISIBLE);
                }
                subjectText.setText(Subjects.getSubjectLabel(currentChapter.getKemu()));
                textbookText.setText(currentChapter.getJiaocai());
                if (subjectText2 != null) {
                    subjectText2.setText(Subjects.getSubjectLabel(currentChapter.getKemu()));
                }
                if (textbookText2 != null) {
                    textbookText2.setText(currentChapter.getJiaocai());
                }
                String chapter = currentChapter.getChapter();
                // Only the part before the first space is shown. For example, a chapter named
                // "Unit1 Sets" displays "Unit1", while a name without a space, or null, is shown
                // as it is.
                if (chapter != null && chapter.contains(" ")) {
                    chapterText1.setText(chapter.substring(0, chapter.indexOf(" ")));
                    if (chapterText != null) {
                        chapterText.setText(chapter.substring(0, chapter.indexOf(" ")));
                    }
                }
                else {
                    chapterText1.setText(chapter);
                    if (chapterText != null) {
                        chapterText.setText(chapter);
                    }
                }
                subjectRow.setOnClickListener(subjectClick);
                textbookRow.setOnClickListener(textbookClick);
                chapterRow.setOnClickListener(chapterClick);
                if (subjectRow2 != null) {
                    subjectRow2.setOnClickListener(subjectClick);
                }
                if (textbookRow2 != null) {
                    textbookRow2.setOnClickListener(textbookClick);
                }
                if (chapterRow2 != null) {
                    chapterRow2.setOnClickListener(chapterClick);
                }
                // Each mode installs its own selection listener on the popup; the null check
                // covers a popup that has not been created yet.
                if (studyPopup != null) {
                    studyPopup.setOnItemSelectedListener(new ChapterSelectListener(this));
                }
                break;
            }
            case ZONGHE: {
                // This mode shows only the textbook row, and that row opens the subject picker.
                textbookRow.setVisibility(View.VISIBLE);
                if (textbookRow2 != null) {
                    textbookRow2.setVisibility(View.VISIBLE);
                }
                String subject = CourseState.getSubject();
                // For this one subject value, the label is chosen by SubjectRules: unified math
                // first, then science, then the remaining case; any other subject is shown
                // unchanged.
                if ("数学".equals(subject)) {
                    String title;
                    if (SubjectRules.isUnifiedMath()) {
                        title = "数学";
                    }
                    else if (SubjectRules.isScience()) {
                        title = "理数";
                    }
                    else {
                        title = "文数";
                    }
                    textbookText.setText(title);
                    if (textbookText2 != null) {
                        textbookText2.setText(title);
                    }
                }
                else {
                    textbookText.setText(subject);
                    if (textbookText2 != null) {
                        textbookText2.setText(subject);
                    }
                }
                textbookRow.setOnClickListener(subjectClick);
                if (textbookRow2 != null) {
                    textbookRow2.setOnClickListener(subjectClick);
                }
                if (studyPopup != null) {
                    studyPopup.setOnItemSelectedListener(new CombinedSelectListener(this));
                }
                break;
            }
            case MODULE: {
                textbookRow.setVisibility(View.VISIBLE);
                if (textbookRow2 != null) {
                    textbookRow2.setVisibility(View.VISIBLE);
                }
                // In this mode the textbook row shows the module subject, and currentChapter is
                // loaded from that subject rather than from a chapter id.
                String subject = CourseState.getModuleSubject();
                textbookText.setText(CourseState.getModuleSubject());
                if (textbookText2 != null) {
                    textbookText2.setText(CourseState.getModuleSubject());
                }
                currentChapter = ChapterRepository.getModuleChapter(subject);
                textbookRow.setOnClickListener(subjectClick);
                if (textbookRow2 != null) {
                    textbookRow2.setOnClickListener(subjectClick);
                }
                if (studyPopup != null) {
                    studyPopup.setOnItemSelectedListener(new ModuleItemSelectListener(this));
                }
                break;
            }
            default:
                break;
        }
    }

    void switchModule(Module module) {
        // Empties both lists so that only the courses loaded for the new mode appear.
        modules.clear();
        courseItems.clear();
        StudyMode action = module.getAction();
        // applyMode runs before loadCourses because it sets currentChapter for TONGBU and MODULE.
        // studyMode is assigned only after applyMode, so the adapter sees the new mode only once
        // the filters are in place.
        applyMode(action);
        studyMode = action;

        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ViewBackgrounds.getDrawable(getActivity(), R.drawable.sxb_bottom_tab_4_sh), null);
        setTitleText(module.getTitle(), false);
        // The flag is stored under the DialogScreenFragment preferences and is set by
        // showModuleTip and showCourseTip, so once either tip has been shown, later switches skip
        // it.
        hasShownTip = getActivity().getSharedPreferences("DialogScreenFragment", Context
                .MODE_PRIVATE).getBoolean("tag_gz_hasChoiseTip", false);
        switch (action) {
            case TONGBU:
                loadCourses(action, currentChapter);
                if (!hasShownTip) {
                    // The tip runs 500 ms after the switch, and showModuleTip and showCourseTip
                    // act only while the fragment is resumed.
                    postDelayed(new ChapterTipRunnable(this), 500L);
                }
                Analytics.trackEvent("behavior", "switch-study-model", "同步学习", 3);
                break;
            case ZONGHE:
                if (!hasShownTip) {
                    postDelayed(new CombinedTipRunnable(this), 500L);
                }
                loadCourses(action, null);
                Analytics.trackEvent("behavior", "switch-study-model", "综合刷题", 3);
                break;
            case MODULE:
                if (!hasShownTip) {
                    postDelayed(new ModuleTipRunnable(this), 500L);
                }
                Analytics.trackEvent("behavior", "switch-study-model", "知识点练习", 3);
                loadCourses(action, currentChapter);
                break;
            default:
                break;
        }
        layoutManager.resetScroll();

    }

    /**
     * Current mode, read by the adapter when it binds course rows.
     */
    StudyMode studyMode;
    /**
     * Passed to the study popup in showPopup.
     */
    int selectedPosition;
    /**
     * Chapter set by applyMode for TONGBU and MODULE; the adapter compares course ids against its
     * id.
     */
    Chapter currentChapter;

    /**
     * Shows the tip dialog only when the fragment is resumed and a child FragmentManager exists.
     * It then records the tip flag so that later mode switches skip it.
     */
    final void showModuleTip() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null && isResumed()) {
            Bundle arguments = new Bundle();
            arguments.putString("tag-type", "tag_gz_hasChoiseTip");
            arguments.putString("tag-desc", "点击下拉菜单可对学科、教材版本和必修选修进行筛选，选择你想要学习的模块");
            TipDialogFragment fragment = TipDialogFragment.newInstance(arguments);
            fragment.show(fragmentManager, "blur");
            SharedPreferences preferences = getActivity().getSharedPreferences
                    ("DialogScreenFragment", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("tag_gz_hasChoiseTip", true);
            editor.apply();
        }
    }


    /**
     * Same flow as showModuleTip but with the course-specific tag and text. It writes the same
     * preference key that switchModule reads.
     */
    final void showCourseTip() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null && isResumed()) {
            Bundle arguments = new Bundle();
            arguments.putString("tag-type", "tag_cz_hasChoiseTip");
            arguments.putString("tag-desc", "点击下拉菜单可对学科进行筛选，选择你想要学习的模块");
            TipDialogFragment fragment = TipDialogFragment.newInstance(arguments);
            fragment.show(fragmentManager, "blur");
            SharedPreferences preferences = getActivity().getSharedPreferences
                    ("DialogScreenFragment", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("tag_gz_hasChoiseTip", true);
            editor.apply();
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing reloads only the banner streams; course and module lists are reloaded by
        // switchModule.
        loadStreamTop();
    }

    /**
     * Created on the first loadStreamTop call; its being null marks that call.
     */
    private StreamTopCallback streamCallback;

    private void loadStreamTop() {
        // Only the first call makes a blocking request and feeds the result to the callback before
        // the asynchronous request below. A null response or a JSON error, which is only printed,
        // leaves the banner to the asynchronous result.
        if (streamCallback == null) {
            streamCallback = new StreamTopCallback(this);
            JSONObject response = SyncHttp.get("/stream/top?sender=a_" + AppConfig2.getSenderId());
            if (response != null) {
                try {
                    streamCallback.handleResponse(response);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Every call, the first included, sends the asynchronous request with a limit of 5 through
        // the same callback.
        RequestParams params = new RequestParams();
        params.put("limit", 5);
        ApiClient.get("/stream/top?sender=a_" + AppConfig2.getSenderId(), params, streamCallback);
    }

    /**
     * Rebuilds courseItems and courses for the given mode and then asks the adapter to refresh,
     * which it does only when at least one course was found. TONGBU and MODULE need a non-null
     * currentChapter; ZONGHE ignores the chapter argument.
     */
    public void loadCourses(StudyMode action, Chapter currentChapter) {
        switch (action) {
            case TONGBU: {
                Logger.debug("Study->" + currentChapter.toString());
                JSONArray actions = null;
                courseItems.clear();
                courses.clear();
                // The chapter's root and parent ids select the sibling chapters that become course
                // rows.
                actions = ChapterRepository.getChildren(currentChapter.getRootId(), currentChapter
                        .getParentId());
                if (actions != null && actions.length() > 0) {
                    try {
                        // A JSONException stops the loop, keeping the courses parsed before the
                        // bad entry.
                        for (int i = 0; i < actions.length(); i++) {
                            JSONObject item = actions.getJSONObject(i);
                            Course action1 = new Course();
                            action1.id = item.getString("id");
                            action1.name = item.getString("name");
                            courseItems.add(action1);
                            courses.add(action1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.showCourseTipIfAny();
                break;
            }
            case MODULE: {
                Logger.debug("Study->" + currentChapter.toString());
                // This local variable holds the course tree and hides the courses field, which is
                // why the list is reached through this.courses in this branch.
                JSONObject courses = CourseTree.getTree(currentChapter.getRootId());
                courseItems.clear();
                this.courses.clear();
                // A tree without a children array leaves both lists empty, so the adapter is not
                // refreshed.
                JSONArray actions = courses.optJSONArray("children");

                if (actions != null && actions.length() > 0) {
                    try {
                        for (int i = 0; i < actions.length(); i++) {
                            JSONObject item = actions.getJSONObject(i);
                            Course action1 = new Course();
                            action1.id = item.getString("id");
                            action1.name = item.getString("name");
                            courseItems.add(action1);
                            this.courses.add(action1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                adapter.showCourseTipIfAny();
                break;
            }
            case ZONGHE: {
                courseItems.clear();
                this.courses.clear();

                String subject = CourseState.getSubject();
                // Scans every configured subject and builds course rows only from the children of
                // the one whose name matches the stored subject; with no match both lists stay
                // empty.
                SparseArray<Subject> kemus = AppConfig2.ApiUrls.getSubjects(false);
                for (int i = 0; i < kemus.size(); i++) {
                    Subject kemu = kemus.valueAt(i);
                    Logger.debug(kemu.getName());
                    if (kemu.getName().equals(subject)) {
                        SparseArray<Subject> modules = kemu.getChildren();
                        String moduleName = CourseState.getModuleName();
                        for (int index = 0; index < modules.size(); index++) {
                            Subject module = modules.valueAt(index);
                            // If no module name is stored yet, the first child's name is saved as
                            // the selection, matching the fallback the adapter applies when
                            // binding.
                            if (moduleName == null && index == 0) {
                                moduleName = module.getName();
                                CourseState.setModuleName(moduleName);
                            }
                            Course action1 = new Course();
                            action1.pageKemu = kemu.getIndex();
                            action1.index = module.getIndex();
                            // The module code becomes the course id, and the subject and module
                            // indexes are copied onto the course.
                            action1.id = module.getCode();
                            action1.name = module.getName();
                            courseItems.add(action1);
                            this.courses.add(action1);
                        }
                    }
                }
                adapter.showCourseTipIfAny();
                break;
            }
            default:
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the tip popup first and restores the _sh arrow; if only the study popup is
        // open, that popup is closed. Either case consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tipPopup != null && tipPopup.isShowing()) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ViewBackgrounds.getDrawable(getActivity(), R.drawable.sxb_bottom_tab_4_sh), null);
                tipPopup.close();
                return true;
            }
            else if (studyPopup != null && studyPopup.isShowing()) {
                studyPopup.close();
                return true;
            }
        }
        // Returning false leaves every other key, and a back press with no popup open, to the
        // caller.
        return false;
    }
}
