/*
 * Study-progress screen. It reads today's answered count from ItemHistoryProxy, and the daily
 * target and plan flag from default SharedPreferences, then fills a progress ring, count texts and
 * a tip line. A logistic curve in analyse turns the count into a 0-to-1 ratio for the ring and an
 * estimated number of people to overtake. Tapping the plan row or the set-now link opens
 * StudyPlanActivity with request code 17, and a RESULT_OK reply re-runs initTips. A stored lottery
 * is shown as a scratch dialog at start and again on each local "com.dralera.action.lottery"
 * broadcast, until onDestroy unregisters the receiver.
 */
package com.dralera.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.Menu;
import android.view.MenuItem;
import com.google.gson.Gson;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.fragment.DialogScratchFragment;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.proxy.LotteryManager;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.view.RingView;
import com.dralera.lib.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.dralera.android.activity:
//            StudyPlanActivity

public class WorkOutPlanActivity extends BaseActivity
    implements android.view.View.OnClickListener
{

    public WorkOutPlanActivity()
    {
        overtakeTip = "\u7EE7\u7EED\u5237\u9898\u5C06\u8D85\u8FC7";
        completedTip = "\u4F60\u5DF2\u7ECF100%\u5B8C\u6210\u4ECA\u65E5\u5B66\u4E60\u4EFB\u52A1";
        studyPlanRequestCode = 17;
        percentScale = 10000;
        sampleOffset = 5;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_workoutplan, false);
        initActionBar();
        initViews();
    }

    private void initActionBar()
    {
        ActionBarHelper.setup(this, actionBar);
        actionBar.setTitle("\u5B66\u4E60\u72B6\u51B5");
        // ColorDrawable(0) is fully transparent, so the screen shows through the action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initViews()
    {
        ringView = (RingView)findViewById(R.id.ringview);
        tipsText = (TextView)findViewById(R.id.tv_tips1);
        workPlanText = (TextView)findViewById(R.id.tv_workplan);
        finishCountText = (TextView)findViewById(R.id.finish_question);
        unreadCountText = (TextView)findViewById(R.id.unread_question);
        targetCountText = (TextView)findViewById(R.id.target_question);
        doExerciseButton = (TextView)findViewById(R.id.doexercise);
        todayWorkPlanLayout = (RelativeLayout)findViewById(R.id.today_workplan);
        setNowLayout = (RelativeLayout)findViewById(R.id.setnow_layout);
        planLayout = (LinearLayout)findViewById(R.id.plan_layout);
        buttonLayout = (LinearLayout)findViewById(R.id.button_layout);
        // The hideButton extra hides the button row here and also suppresses the scratch dialog in
        // showLottery; INVISIBLE keeps the row's space in the layout, unlike GONE.
        boolean hideButton = getIntent().getBooleanExtra("hideButton", false);
        if(hideButton)
            buttonLayout.setVisibility(View.INVISIBLE);
        doExerciseButton.setOnClickListener(this);
        todayWorkPlanLayout.setOnClickListener(this);
        // showLottery runs once directly at startup; after that, only the broadcast registered
        // next can bring the dialog up again.
        showLottery();
        // A lottery drawn by the answer that opened this screen arrives after it.
        LocalBroadcastManager.getInstance(this).registerReceiver(lotteryReceiver, new IntentFilter("com.dralera.action.lottery"));
        initTips();
    }

    private void showLottery()
    {
        boolean hideButton = getIntent().getBooleanExtra("hideButton", false);
        // Returns early when a scratch dialog is already attached, so repeated broadcasts do not
        // stack dialogs. It also returns early once state is saved, since showing a fragment then
        // throws IllegalStateException.
        if(getSupportFragmentManager().findFragmentByTag("dialog-scratch") != null || getSupportFragmentManager().isStateSaved())
            return;
        LotteryManager.Lottery lottery = null;
        // With no stored value under "lottery_key", lottery stays null and no dialog is shown.
        String lotteryJson = Database.getHash("lottery_key");
        if(lotteryJson != null)
        {
            LogUtils.logInfo2();
            lottery = new Gson().fromJson(lotteryJson, LotteryManager.Lottery.class);
            String imageUrl = lottery.getImageUrl();
            // The lottery is shown only when its image file already exists in the cache. The name
            // appended is the URL's last segment with its leading slash, and File collapses the
            // doubled slash, so a URL ending in /a.png checks <cache dir>/lottery/a.png.
            if(!(new File((new StringBuilder(String.valueOf(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(DraleraApp.getAppContext())))).append("/lottery/").append(imageUrl.substring(imageUrl.lastIndexOf("/"))).toString())).exists())
                lottery = null;
        }
        if(!hideButton && lottery != null)
        {
            LogUtils.logInfo2();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Lottery", lottery);
            DialogScratchFragment dialogscratchfragment = DialogScratchFragment.newInstance(bundle);
            dialogscratchfragment.show(getSupportFragmentManager(), "dialog-scratch");
        }
    }

    /**
     * Any broadcast on the lottery action just re-runs showLottery, which reads the stored JSON
     * again rather than anything in the intent.
     */
    private final BroadcastReceiver lotteryReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            showLottery();
        }
    };

    @Override
    protected void onDestroy()
    {
        // Matches the registration in initViews; without it, LocalBroadcastManager would keep a
        // reference to this destroyed activity through the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(lotteryReceiver);
        super.onDestroy();
    }

    private void initTips()
    {
        // A target of -1 means no limit and is shown with a fixed symbol instead of a number. A
        // target of 0, the default, counts as no target when the plan text and icon are chosen.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean planSet = preferences.getBoolean("alarm-exercise-set-flag", false);
        int target = preferences.getInt("alarm-exercise-count-tag", 0);
        // The font is loaded from assets on every call, including each re-run after
        // StudyPlanActivity returns.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PillGothic300mgRegular.ttf");
        finishCountText.setTypeface(typeface);
        unreadCountText.setTypeface(typeface);
        targetCountText.setTypeface(typeface);
        int done = 0;
        
        try
        {
            double nextRatio;
            int left;
        	// Only JSONException is caught. When reading "total" fails, none of the views below
        	// are updated, but the plan layouts after the try block still are.
        	JSONObject json = ItemHistoryProxy.getTodayData(0);
            done = json.getInt("total");
            double ratio = analyse(done);
            // analyse maps a count to a value between 0 and 1. The difference between 5 more
            // questions and the current total, times 10000, gives the number of people shown in
            // the tip. For example, with done=0, ratio=0 and nextRatio≈0.0997, so people=997.
            nextRatio = analyse(done+5);
            // setProgress gets a percentage: analyse(20) is about 0.380, so 20 answered questions
            // fill about 38% of the ring.
            ringView.setProgress((float)(ratio*100D));
            // With done=20, the next ratio analyse(25) is about 0.462, so people = (int)(10000 ×
            // 0.082) = 821. The gain per 5 questions shrinks as done grows because the curve
            // flattens toward 1.
            int people = (int)(10000D*(nextRatio-ratio));
            tipsText.setText((new StringBuilder("\u7EE7\u7EED\u5237\u9898\u5C06\u8D85\u8FC7")).append(people).append("\u4EBA").toString());
            finishCountText.setText(String.valueOf(done));
            String targetText = "";
            if(target == -1)
                targetText = "\u221E";
            else
                targetText = String.valueOf(target);
            targetCountText.setText(targetText);
            // If the count done exceeds the target, left goes negative, and the remaining count
            // shown is clamped to "0".
            left = target == -1 ? Integer.MAX_VALUE : target - done;
            String leftText;
            int tipIcon;
            if(target == -1)
                leftText = targetText;
            else if(left >= 0)
                leftText = String.valueOf(left);
            else
                leftText = "0";
            unreadCountText.setText(leftText);
            // The plan counts as done only when left is 0 or below, a target other than 0 exists,
            // and at least one question was answered. With target 30 and done 32, left is -2 and
            // the done text is shown.
            if(left <= 0 && target != 0 && done!=0)
                workPlanText.setText("\u4ECA\u65E5\u5B66\u4E60\u8BA1\u5212\u5DF2\u5B8C\u6210");
            else
                workPlanText.setText("\u4ECA\u65E5\u5B66\u4E60\u8BA1\u5212");
            // This condition is the exact negation of the one above, so the done text and the
            // full-progress tip with its icon always appear together.
            if(left > 0 || done==0 || target==0){
            	tipIcon = R.drawable.workplan_no;
            }else{
                SpannableString spannableString = new SpannableString("\u4f60\u5df2\u7ecf100%\u5b8c\u6210\u4ECA\u65E5\u5B66\u4E60\u4EFB\u52A1");
                // Characters 3 to 9 are enlarged to 22dp.
                spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(this, 22.0F)), 3, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tipsText.setText(spannableString);
            	tipIcon = R.drawable.workplan_yes;
            }
            // tipIcon is always one of the two drawables here, so this branch always runs. setBounds is
            // required, because setCompoundDrawables draws nothing for a drawable with empty
            // bounds.
            if(tipIcon != 0)
            {
                Drawable drawable = getResources().getDrawable(tipIcon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tipsText.setCompoundDrawables(drawable, null, null, null);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // planSet chooses between the plan summary and the set-now prompt whether or not today's
        // data loaded.
        if(planSet)
        {
            setNowLayout.setVisibility(View.GONE);
            planLayout.setVisibility(View.VISIBLE);
        } else
        {
            setNowLayout.setVisibility(View.VISIBLE);
            planLayout.setVisibility(View.GONE);
            // The "set now" link is set up only once. It is underlined, and its click listener is
            // attached then.
            if(setNowText == null)
            {
                setNowText = (TextView)findViewById(R.id.setnow);
                setNowText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                setNowText.setText("\u9A6C\u4E0A\u8BBE\u7F6E");
                setNowText.setOnClickListener(this);
                setNowText.setTextColor(getResources().getColor(R.color.header_color));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // setShowAsActionFlags(2) is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the share icon in the
        // action bar instead of the overflow menu.
        menu.add(1, 1, 1, "\u5206\u4eab").setIcon(R.drawable.share).setShowAsActionFlags(2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // Item id 1 is the share entry added in onCreateOptionsMenu; the call still falls through
        // to the base class afterwards.
        if(menuitem.getItemId() == 1)
        {
            ShareHelper sharehelper = new ShareHelper(this, getWindow().getDecorView());
            sharehelper.setTitle("\u5B66\u4E60\u8BA1\u5212");
            sharehelper.setShareText("\u5206\u4eab", "\u6211\u7684\u5b66\u4e60\u8ba1\u5212");
            sharehelper.setShareType(ShareHelper.ShareType.IMAGE);
            sharehelper.share();
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void goBack()
    {
        finish();
    }

    @Override
    public void onClick(View view)
    {
        int i = view.getId();
        // The exercise button just closes this screen through goBack, returning to whatever screen
        // lies below it.
        if (i == R.id.doexercise)
        {
            LogUtils.logInfo1();
            goBack();
        } else if (i == R.id.today_workplan || i == R.id.setnow)
        {
            // Request code 17 is what onActivityResult checks before refreshing the tips.
            startActivityForResult(new Intent(this, StudyPlanActivity.class), 17);
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // -1 is Activity.RESULT_OK; a cancelled or unrelated result leaves the shown tips as they
        // were.
        if(i != 17 || j != -1)
            return;
        else
            initTips();
    }

    /**
     * analyse(i) = 2/(1+e^(-0.04i)) - 1, which equals tanh(0.02i). It is 0 at i=0 and rises toward
     * 1 without reaching it, with analyse(50) about 0.762.
     */
    private double analyse(int i)
    {
        return (-1D + 2D / (1.0D + Math.pow(Math.E, -0.04 * i)));
    }

    @Override
    public boolean hasFragment()
    {
        return false;
    }
    private final String overtakeTip;
    private final String completedTip;
    private final int studyPlanRequestCode;
    private final int percentScale;

    private RingView ringView;
    private TextView tipsText;
    private TextView workPlanText;
    private TextView setNowText;
    private TextView finishCountText;
    private TextView unreadCountText;
    private TextView targetCountText;
    private TextView doExerciseButton;
    private RelativeLayout todayWorkPlanLayout;
    private RelativeLayout setNowLayout;
    private LinearLayout planLayout;
    private LinearLayout buttonLayout;
    private final int sampleOffset;
}
