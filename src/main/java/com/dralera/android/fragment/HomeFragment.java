/*
 * Builds a subject's home screen as one ListView. The header shows today's daily question and
 * answer statistics, the rows show up to three practice entries, and the footer shows a story or
 * joke picked by TalkProxy. getData fills recommendItems, which QuestionAdapter wraps directly, so
 * refilling the list and calling notifyDataSetChanged is enough to redraw it. Each onResume
 * re-reads the cached daily-question JSON, requests it from /exer/daily when today's entry is
 * missing, and posts a StatsLoader after 700 ms. A row click turns the entry's score into either a
 * TestActivity launch or a knowledge-point dialog whose choices come from the config slot for the
 * current kemu id.
 */
package com.dralera.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dralera.android.AppContext;
import com.dralera.android.Constants2;
import com.dralera.android.Subjects;
import com.dralera.android.activity.NotifyDetailActivity;
import com.dralera.android.activity.TestActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.ExerciseRecord;
import com.dralera.android.base.ListBaseAdapter;
import com.dralera.android.model.MessageBean;
import com.dralera.android.model.MenuItem;
import com.dralera.android.message.MessageType;
import com.dralera.android.proxy.TalkProxy;
import com.dralera.android.storage.Database;
import com.dralera.android.util.BannerManager;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.util.SessionInfo;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.view.CircularProgressView;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The same list instance is handed to QuestionAdapter in onCreateView. getData therefore
     * empties and refills it in place rather than replacing it, so the adapter keeps seeing the
     * current entries.
     */
    private final ArrayList<ExerciseRecord> recommendItems = new ArrayList<ExerciseRecord>();

    private View dailyQuestionLayout;
    private TextView dailyQuestion;
    private ListView listView;
    private LinearLayout storeyLayout;
     TextView storeyContent;
    private TextView footerTitle;
    private TextView storeyTitle;
    private RelativeLayout newBanner;
    private QuestionAdapter adapter;
    private String[] moduleNames;
    private ImageView shareButton;
     /**
      * Sent as the "title" extra whenever onItemClick starts a TestActivity.
      */
     String title;
     TextView currentAnswer;
     TextView totalAnswer;
     TextView accuracy;
     TextView quote;
     TextView percentage;
     CircularProgressView progressView;
     /**
      * Set in onAttach from the "subject_menu_item" argument. onItemClick and
      * showDialogChooseMoudles dereference it, so it must be present before any row is clicked.
      */
     MenuItem subjectMenuItem;
     LinearLayout subjectBg;
     int totalNum;
     int dailyNum;
     float percentageRank;
     float totalRatio;

    /**
     * The bundle should carry a serializable MenuItem under "subject_menu_item", which onAttach
     * reads back.
     */
    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilds the rows for the given menu index and redraws them. It relies on onCreateView
     * having already created the adapter.
     */
    protected void changeHomeMenu(MenuItem subjectMenuItem2) {
        getData(subjectMenuItem2.getIndex());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectMenuItem = (MenuItem) bundle.getSerializable("subject_menu_item");
        }
    }

    /**
     * Builds the whole view in code: a RelativeLayout holding the list, plus a small transparent
     * tap target. getData(0) runs first, so the rows exist before the adapter is attached.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getData(0);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.home_content_list_header, null);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.home_content_list_footer, null);

        shareButton = (ImageView) footer.findViewById(R.id.share_storey);
        shareButton.setOnClickListener(this);

        storeyLayout = (LinearLayout) footer.findViewById(R.id.layout_storey);
        storeyLayout.setOnClickListener(this);

        footerTitle = (TextView) footer.findViewById(R.id.footertitle);

        storeyTitle = (TextView) footer.findViewById(R.id.storeytitle);
        // The story title and the story body use different listeners: the title goes to
        // HomeMenuClickListener, while the body goes to this fragment's onClick.
        storeyTitle.setOnClickListener(new HomeMenuClickListener(this));

        storeyContent = (TextView) footer.findViewById(R.id.storey);
        storeyContent.setOnClickListener(this);

        progressView = (CircularProgressView) header.findViewById(R.id.circular_progressbar);
        percentage = (TextView) header.findViewById(R.id.percentage);
        quote = (TextView) header.findViewById(R.id.quote);

        accuracy = (TextView) header.findViewById(R.id.accuracy);
        totalAnswer = (TextView) header.findViewById(R.id.total_answer);
        currentAnswer = (TextView) header.findViewById(R.id.current_answer);

        progressView.setOnProgressListener(new HomeProgressListener(this));

        dailyQuestionLayout = header.findViewById(R.id.daily_question_layout);
        dailyQuestion = (TextView) header.findViewById(R.id.daily_question);

        listView = new ListView(getActivity());
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setSelector(R.drawable.home_item_selector);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(getResources().getDrawable(R.color.divider));
        listView.setDividerHeight((int) (getResources().getDimension(R.dimen.divider_height) + 0.5f));
        listView.setSmoothScrollbarEnabled(true);
        listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The header and footer are added as non-selectable. The header still occupies list
        // position 0, so adapter item n appears at position n + 1, and onItemClick subtracts one
        // to undo this.
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);

        // setOverScrollMode only exists from API level 9, hence the check for a level above 8.
        if (Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }

        listView.setOnItemClickListener(this);
        adapter = new QuestionAdapter(recommendItems, getActivity());
        listView.setAdapter(adapter);

        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.addView(listView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // This view is 50 by 30 dp and centred horizontally. It has no vertical rule, so it sits
        // at the top of the layout above the list and catches taps in that area for
        // TitleClickListener.
        View titleTarget = new View(getActivity());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(getActivity(), 50.0f), ScreenUtils.dpToPx(getActivity(), 30.0f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(titleTarget, layoutParams);

        titleTarget.setOnClickListener(new TitleClickListener(this));
        return layout;
    }

    /**
     * Decides whether the big-question entry is offered for menu index i. For example, kemu 8 with
     * i 403 sets hideBigFlag, so bool is true and only the frequent and knowledge-point entries
     * are added. For kemu 7 or 11 the first test is replaced by i == 304. For kemu 14 only i ==
     * 606 hides the entry, and hideBigFlag is ignored.
     */
    private void getData(int i) {
        boolean bool = false;

        // removeAll with the list itself as the argument empties the list.
        recommendItems.removeAll(recommendItems);
        // For some subject menus the big-question item is not offered
        boolean hideBigFlag = (Subjects.getKemuId() == 8 || Subjects.getKemuId() == 12) && (i == 403 || i == 404);
        if (Subjects.getKemuId() == 7 || Subjects.getKemuId() == 11) {
            hideBigFlag = i == 304;
        }
        if (Subjects.getKemuId() == 14) {
            if (i == 606) {
                bool = true;
            }
        } else {
            bool = hideBigFlag;
        }

        AppContext.config.refresh();
        ExerciseRecord frequentItem = new ExerciseRecord();
        // The score is the action code that onItemClick switches on: 1 is frequent questions, 3 is
        // big questions and 2 is knowledge points. The elapsed field holds the drawable id that
        // the adapter shows as the icon.
        frequentItem.setScore(1);
        frequentItem.setElapsed(R.drawable.gaopin_icon);
        frequentItem.setName("高频考题");
        String string = "历年真题和名校试卷的高频考题,最有效的抓分途径";
        frequentItem.setLabel(string);
        recommendItems.add(frequentItem);

        if (!bool) {
            ExerciseRecord bigFlagItem = new ExerciseRecord();
            bigFlagItem.setScore(3);
            bigFlagItem.setElapsed(R.drawable.application_question);
            bigFlagItem.setName("大题精选");
            bigFlagItem.setLabel("经典解析题型收录，解答全面更智能");
            recommendItems.add(bigFlagItem);
        }

        ExerciseRecord moduleItem = new ExerciseRecord();
        moduleItem.setScore(2);
        moduleItem.setElapsed(R.drawable.moudle_icon);
        moduleItem.setName("知识点练习");
        moduleItem.setLabel("自主选择,针对性复习巩固和突破,有的放矢");
        recommendItems.add(moduleItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newBanner = (RelativeLayout) view.findViewById(R.id.new_banner);
        subjectBg = (LinearLayout) view.findViewById(R.id.subject_bg);
        initValue();
    }

    /**
     * The boolean that getTimeCompare returns is not used here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTimeCompare();
        // Passing true lets a missing daily question trigger a network request.
        initTimeShow(true);
        BannerManager.getInstance().showBanner(newBanner);
        // A Handler created here posts to the main thread's looper, so StatsLoader runs on the UI
        // thread after a 700 ms delay.
        new Handler().postDelayed(new StatsLoader(this), 700);
    }

    /**
     * Looks up today's entry in the cached JSON, which has the shape {"results": {"yyyyMMdd":
     * {"description", "hasread"}}}. Any failure, such as no cache, malformed text or no key for
     * today, ends in the catch: the row is hidden and, only when fetchDailyQuestions is true, a
     * fetch is started. Passing false shows the cached state without sending another request.
     */
    final void initTimeShow(boolean fetchDailyQuestions) {
        Time time = new Time();
        time.setToNow();

        String year = String.valueOf(time.year);
        int month = time.month + 1;
        // Time.month counts from zero, so 2 becomes 3 and is padded to "03". The ternary yields
        // either an Integer or a String, and String.valueOf turns either into text. The day is
        // padded the same way, so 5 becomes "05".
        String monthOfYear = String.valueOf(month > 9 ? month : "0" + month);
        int dayOfMonth = time.monthDay;
        String day = String.valueOf(dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
        String today = year + monthOfYear + day;
        String json = Database.getHash("dailyquestions_key");

        try {
            JSONObject wholeData = new JSONObject(json);
            JSONObject dailyQuestions = wholeData.getJSONObject("results");
            JSONObject todaysQuestion = dailyQuestions.getJSONObject(today);
            // A missing "hasread" key is read as not yet read.
            final boolean hasRead = todaysQuestion.optBoolean("hasread", false);

            dailyQuestionLayout.setOnClickListener(new DailyQuestionClickListener(this, todaysQuestion,
                    dailyQuestions, today, wholeData, hasRead));

            dailyQuestion.setText("每日一题  " + todaysQuestion.getString("description"));
            // The layout is hidden with INVISIBLE rather than GONE, so the header keeps its height
            // whether or not a question is shown.
            dailyQuestionLayout.setVisibility(ListView.VISIBLE);
        } catch (Exception e) {
            dailyQuestionLayout.setVisibility(ListView.INVISIBLE);
            if (fetchDailyQuestions) {
                startFetchDailyQuestions();
            }
        }
    }

    /**
     * Sends a GET request for the current subject's code. The handler is given a label made from
     * the path, along with this fragment.
     */
    private void startFetchDailyQuestions() {
        RequestParams params = new RequestParams();
        params.put("kemu", Subjects.getKemuCode());

        String path = "/exer/daily";
        ApiClient.get(path, params, new DailyQuestionsHandler(this, "[FetchDailyQuestions](" + path + ")"));
    }

    /**
     * Chooses the footer content by which key the picked entry has. An entry with "url" is shown
     * as a study-method article with its title and "desc", and sharing is hidden. An entry with
     * only "content" is shown as a joke with the share button visible and no title. If neither key
     * gives text, the built-in fallback sentence is used.
     */
    private void initValue() {
        JSONObject storey = TalkProxy.pickTalk(3);
        String description = null;
        if (storey != null && storey instanceof JSONObject) {
            JSONObject jsonStorey = (JSONObject) storey;
            try {
                if (!jsonStorey.isNull("url")) {
                    footerTitle.setText("学习方法");
                    description = jsonStorey.getString("desc");
                    shareButton.setVisibility(ImageView.GONE);
                    storeyTitle.setVisibility(TextView.VISIBLE);
                    storeyTitle.setText(jsonStorey.getString("title"));
                } else if (!jsonStorey.isNull("content")) {
                    shareButton.setVisibility(ImageView.VISIBLE);
                    storeyTitle.setVisibility(TextView.GONE);
                    description = jsonStorey.getString("content");
                    footerTitle.setText("轻松一刻");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(description)) {
            description = "《爱丽斯漫游仙境》的作者竟然是牛津大学的数学家查尔斯·勒特威奇·道奇森，在童话作品中融入诸多数学思想，Boss级的学霸真是不让人活。";
        }
        storeyContent.setText(description);
        // The raw entry is stored as a tag, possibly null, so onClick can later decide whether it
        // links anywhere.
        storeyContent.setTag(storey);
    }

    private int getRandomEmoji(boolean falg) {
        int[] emoganen = null;
        if (falg) {
            emoganen = Constants2.comeonEmojiResIds;
        } else {
            emoganen = Constants2.nocomeEmojiResIds;
        }
        int num = new Random().nextInt(emoganen.length);
        return emoganen[num];
    }

    private CharSequence getRandomText(boolean falg) {
        int[] emoganen = null;
        if (falg) {
            emoganen = Constants2.comenoTipResIds;
        } else {
            emoganen = Constants2.nocomeTipResIds;
        }
        int num = new Random().nextInt(emoganen.length);
        String text = getResources().getString(emoganen[num]);
        return text;
    }

    /**
     * Returns true only when the string stored under "LEAVEAPPLICATION" equals SessionInfo's
     * current-time string exactly. A preference that was never written reads as an empty string.
     */
    private boolean getTimeCompare() {
        SharedPreferences compreUrl = getActivity().getSharedPreferences("LEAVEAPPLICATION", 0);
        String lastcome = compreUrl.getString("LEAVEAPPLICATION", ""); // 获取存在手机里的上次请假时间；
        String nowtime = SessionInfo.getCurrentTime();// 获取当前时间；
        if (nowtime.equals(lastcome)) {// 如果两者是相等就为true;
            return true;
        }
        return false;
    }

    /**
     * HomeMenuHandler is constructed with this fragment. getHandler exposes it so other components
     * can post messages to it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new HomeMenuHandler(this);

    public Handler getHandler() {
        return handler;
    }

    /**
     * Handles two targets. Share sends the footer text as plain text; any exception shows an alert
     * and is logged. Tapping the story body opens NotifyDetailActivity only for url-type entries,
     * passing the footer title as the flag and a "story" MessageBean built from "desc" and "url".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_storey) {
            try {
                ShareHelper shareHelper = new ShareHelper(getActivity());
                shareHelper.setContent("分享", storeyContent.getText().toString());
                shareHelper.setCategory("轻松一刻-段子");
                shareHelper.setShareType(ShareHelper.ShareType.TEXT);
                shareHelper.share();
                Analytics.trackEvent("share", "轻松一刻-点击分享", null, 3);
            } catch (Exception e) {
                showMessage("分享出错了,我也不知道为什么,但是呼叫了了示例工作室来解决这个问题", MessageType.ALERT);
                Analytics.logException("[HomeFragment] error onClick share", e);
            }
        } else if (id == R.id.storey) {
            JSONObject jsonObject = (JSONObject) storeyContent.getTag();
            // The tag is null when TalkProxy returned nothing, and then the tap does nothing.
            if (jsonObject != null) {
                try {
                    if (!jsonObject.isNull("url")) {
                        Intent intent = new Intent(getActivity(), NotifyDetailActivity.class);
                        intent.putExtra("notifydetail-flag", footerTitle.getText());

                        MessageBean message = new MessageBean();
                        message.setType("story");
                        message.setContent(jsonObject.getString("desc"));
                        message.setLink(jsonObject.getString("url"));
                        intent.putExtra("Message", message);

                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts dp to pixels using the screen density; adding 0.5 before the cast rounds to the
     * nearest pixel. For example, with density 2.0 and f = 50 the result is 100.5, which is
     * truncated to 100.
     */
    public static int dip2px(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((density * f) + 0.5f);
    }

    /**
     * List positions include the header at 0. The loop clamps any position beyond the item count
     * down to the last item. With three items, for example, position 4 (the footer) becomes 3,
     * which is adapter index 2, the knowledge-point entry. Position 0 returns without doing
     * anything.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        while (position > recommendItems.size()) {
            position--;
        }
        if (position == 0) {
            return;
        }
        // The row's position in the list does not decide the action, because the big-question row
        // is sometimes absent. The action comes from the entry's score instead.
        int score = ((ExerciseRecord) adapter.getItem(position - 1)).getScore();
        switch (score) {
            case 1:
                Intent recomm_intent = new Intent(getActivity(), TestActivity.class);
                Bundle b1 = new Bundle();
                b1.putInt("flag-type", 1);
                b1.putInt("task_type", 1);
                b1.putString("module_name", subjectMenuItem.getCode());
                b1.putBoolean("shouldFetch", true);
                b1.putString("title", title);
                b1.putInt("pageKemu", Subjects.getKemuId());
                recomm_intent.putExtras(b1);
                Analytics.trackEvent("start-exe", "frequent",
                        subjectMenuItem.getCode(), 3);
                startActivity(recomm_intent);
                break;
            case 3:
                Intent big_intent = new Intent(getActivity(), TestActivity.class);
                Bundle b2 = new Bundle();
                b2.putInt("flag-type", 1);
                b2.putInt("task_type", 3);
                b2.putString("module_name", subjectMenuItem.getCode());
                b2.putBoolean("shouldFetch", true);
                b2.putString("title", title);
                b2.putInt("pageKemu", Subjects.getKemuId());
                big_intent.putExtras(b2);
                Analytics.trackEvent("start-exe", "dati", subjectMenuItem.getCode(), 3);
                startActivity(big_intent);
                break;
            case 2:
                try {
                    showDialogChooseMoudles();
                } catch (Exception e) {
                    Analytics.logException("[HomeFragment] error onItemClick() showDialogChooseMoudles()", e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the knowledge-point names from one config slot per kemu group, indexed by the menu
     * item's index. For kemu 1 the choice between slotB and slotA depends on isBigFlag. For a kemu
     * id not listed, moduleNames keeps whatever it held before, which is null on first use. The
     * chosen names are then handed to a ConfirmDialog whose selection goes to
     * ModuleSelectListener.
     */
    private void showDialogChooseMoudles() {
        int kemu = Subjects.getKemuId();
        int index = subjectMenuItem.getIndex();
        if (kemu == 6 || kemu == 4) {
            moduleNames = AppContext.config.getConfig().slotD.get(index);
        } else if (kemu == 5 || kemu == 3) {
            moduleNames = AppContext.config.getConfig().slotC.get(index);
        } else if (kemu == 2) {
            moduleNames = AppContext.config.getConfig().slotA.get(index);
        } else if (kemu == 1) {
            if (subjectMenuItem.isBigFlag()) {
                moduleNames = AppContext.config.getConfig().slotB.get(index);
            } else {
                moduleNames = AppContext.config.getConfig().slotA.get(index);
            }
        } else if (kemu == 7 || kemu == 11) {
            moduleNames = AppContext.config.getConfig().slotE.get(index);
        } else if (kemu == 8 || kemu == 12) {
            moduleNames = AppContext.config.getConfig().slotF.get(index);
        } else if (kemu == 10 || kemu == 14) {
            moduleNames = AppContext.config.getConfig().slotH.get(index);
        } else if (kemu == 9 || kemu == 13) {
            moduleNames = AppContext.config.getConfig().slotG.get(index);
        } else if (kemu == 15 || kemu == 18) {
            moduleNames = AppContext.config.getConfig().slotI.get(index);
        } else if (kemu == 16 || kemu == 17) {
            moduleNames = AppContext.config.getConfig().slotJ.get(index);
        }
        ConfirmDialog dialog = ConfirmDialog.create(getActivity());
        dialog.setTitle("请选择知识点").setItems(moduleNames).setOnItemSelectedListener(new ModuleSelectListener(this, dialog)).show();
    }

    /**
     * Inflates one row per entry and reuses recycled rows through a ViewHolder kept in the view's
     * tag. Only the icon and name are shown; the label is not bound.
     */
    final class QuestionAdapter extends ListBaseAdapter {
        public QuestionAdapter(ArrayList<?> list, Context context) {
            super(list, context);
        }

        @SuppressLint("NewApi")
        @Override
        public final View getItemView(int position, View convertView, ViewGroup parent) {
            ExerciseRecord item = (ExerciseRecord) items.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.home_recommend_list_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.recommend_icon);
                holder.titleText = (TextView) convertView.findViewById(R.id.recommend_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.icon.setImageResource(item.getElapsed());
            holder.titleText.setText(item.getName());

            // An entry with score 0 scales in from its centre over 800 ms each time its row is
            // bound.
            if (item.getScore() == 0) {
                ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(800);
                convertView.startAnimation(scale);
            }
            return convertView;
        }

        /**
         * Caches the row's two child views so findViewById runs only when a row is first inflated.
         */
        final class ViewHolder {
            private ImageView icon;
            private TextView titleText;
        }
    }
}
