/*
 * Shows one question list, chosen by the "mode" extra, for the subject in the "kemu" extra: wrong
 * questions (1), collected questions (2) or practice history (3). The list is hosted as the only
 * tab of a FragmentTabHost whose tab strip is hidden. onCreate reads the extras and sets the
 * default title, then initTabHost picks the fragment, title and tip text. A one-time image tip
 * follows except in mode 2, and showCase finally shows the tip text with a bind button.
 * initActionBar must run before initTabHost, which retitles the bar, and initTabHost before
 * showCase, which shows the tips it chose.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dralera.android.Subjects;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.fragment.ChooseQuestionFragment;
import com.dralera.android.fragment.CollectionQuestionFragment;
import com.dralera.android.fragment.DialogScreenFragment;
import com.dralera.android.fragment.WrongQuestionFragment;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.lib.R;

public class ExerciseHistoryActivity extends BaseThemeActivity {

	private FragmentTabHost tabHost;
	private int subject;
	/**
	 * Stays -1 only when there is no intent; an intent without the extra gives 0. Neither value
	 * matches a branch in initTabHost, so no tab is added and the title stays at its default.
	 */
	private int mode = -1;
	private TabWidget tabWidget;
	private View tabView;
	/**
	 * Indexed by initTabView's item argument; index 0 holds the same drawable in both arrays.
	 */
	private final int[] normalIcons = { R.drawable.cuotiji, R.drawable.xuanze,
			R.drawable.tiankong, R.drawable.dati };
	private final int[] selectedIcons = { R.drawable.cuotiji,
			R.drawable.xuanze_pr, R.drawable.tiankong_pr, R.drawable.dati_pr };

	/**
	 * initTabHost replaces this text for modes 1 to 3, and showCase displays it.
	 */
	private String tips = "显示今天做过的题目,绑定账户能够显示更多哟~";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercisehistory);
		Intent intent = getIntent();
		if (intent != null) {
			mode = intent.getIntExtra("mode", 0);
			subject = intent.getIntExtra("kemu", 0);
		}

		String msg = "mode is " + mode + "  kemu is " + subject;
		LogUtils.logDebug2();

		initActionBar();
		initTabHost();
		if (mode != 2) {
			hasKnowTips();
		}
		showCase();
	}

	private void showCase() {
		String value = AccountBindHelper.getBindInfo().toString();
		LogUtils.logDebug2();
		String qq = AccountBindHelper.getBindValue("bindQQ");
		String sina = AccountBindHelper.getBindValue("bindWeibo");
		String mobile = AccountBindHelper.getBindValue("bindPhone");
		String wechat = AccountBindHelper.getBindValue("bindWeixin");
		LinearLayout showbindLayout = (LinearLayout) findViewById(R.id.showbindlayout);
		TextView showbindTips = (TextView) findViewById(R.id.showbind_tips);
		showbindTips.setText(tips);
		Button button = (Button) findViewById(R.id.start_bind);
		button.setOnClickListener(new BindAccountClickListener(this));
		// The bind prompt slides in after 1500 ms only when none of the four bindings has a value;
		// any bound account hides it instead.
		if (qq == null && sina == null && mobile == null && wechat == null) {
			Handler handler = new Handler();
			handler.postDelayed(new SlideInRunnable(this, showbindLayout), 1500);
		} else {
			showbindLayout.setVisibility(View.GONE);
		}

	}

	private void hasKnowTips() {
		SharedPreferences sp = getSP("DialogScreenFragment");
		// The flag comes from the "DialogScreenFragment" preferences, and the dialog receives the
		// same "hasKnowHistoryTip" key as its tag. While the flag is false, the tip image is shown
		// on every creation.
		boolean has = sp.getBoolean("hasKnowHistoryTip", false);
		if (!has) {
			Bundle b = new Bundle();
			b.putInt("resource", R.drawable.exercise_history_tips);
			b.putString("tag", "hasKnowHistoryTip");
			DialogScreenFragment dialog = DialogScreenFragment.newInstance(b);
			dialog.show(getSupportFragmentManager(), "hasKnowHistoryTip");
		}
	}

	private void initTabHost() {
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// The tab strip stays hidden because each mode adds a single tab, so the host only swaps
		// the content area.
		tabWidget.setVisibility(View.GONE);
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		LayoutInflater inflater = LayoutInflater.from(this);
		tabHost.clearAllTabs();
		// The subject is stored in the app-wide static DraleraApp.bootCount, and each title below
		// reads it back from there.
		DraleraApp.bootCount = subject;
		if (mode == 1) { // 错题本
			LogUtils.logDebug2();
			tips = "显示今天做错的题目,绑定账户能够显示更多哟~";
			tabHost.clearAllTabs();
			tabWidget.setVisibility(View.GONE);
			tabView = inflater.inflate(R.layout.exercise_history_tab_item, null);
			tabView.setTag("wrong");
			// Modes 1 and 2 both use the tag "wrong" and icon slot 0, while mode 3 uses "choose"
			// and slot 1; the tag becomes the tab spec id.
			tabView = initTabView(tabView, "错题本", 0);
			tabHost.addTab(tabHost.newTabSpec((String) tabView.getTag())
					.setIndicator(tabView), WrongQuestionFragment.class, null);
			String titleString = "错题本(" + Subjects.getLabelByIndex(DraleraApp.bootCount) + ")";
			actionBar.setTitle(titleString);
			
		} else if (mode == 2) { // 收藏本
			LogUtils.logDebug2();
			tips = "显示今天收藏的题目,绑定账户能够显示更多哟~";
			tabHost.clearAllTabs();
			tabWidget.setVisibility(View.GONE);
			tabView = inflater.inflate(R.layout.exercise_history_tab_item, null);
			tabView.setTag("wrong");
			tabView = initTabView(tabView, "我的收藏", 0);
			tabHost.addTab(tabHost.newTabSpec((String) tabView.getTag())
					.setIndicator(tabView), CollectionQuestionFragment.class,
					null);
			String titleString = "我的收藏(" + Subjects.getLabelByIndex(DraleraApp.bootCount) + ")";
			actionBar.setTitle(titleString);
		} else if (mode == 3) { // 练习历史
			LogUtils.logDebug2();
			tips = "显示今天做过的题目,绑定账户能够显示更多哟~";
			tabHost.clearAllTabs();
			tabWidget.setVisibility(View.GONE);
			tabView = inflater.inflate(R.layout.exercise_history_tab_item, null);
			tabView.setTag("choose");
			tabView = initTabView(tabView, "选择题", 1);
			tabHost.addTab(tabHost.newTabSpec((String) tabView.getTag())
					.setIndicator(tabView), ChooseQuestionFragment.class, null);
			String titleString = "练习历史(" + Subjects.getLabelByIndex(DraleraApp.bootCount) + ")";
			actionBar.setTitle(titleString);
		}
	}

	private View initTabView(View view, String tabLable, int item) {
		ImageView icon = (ImageView) view.findViewById(R.id.tab_icon);
		TextView text = (TextView) view.findViewById(R.id.tab_name);
		// Slot 0 is then overwritten with its selected icon, so only the first slot appears
		// selected; for slot 0 both arrays name the same drawable.
		icon.setImageResource(normalIcons[item]);
		if (item == 0) {
			icon.setImageResource(selectedIcons[item]);
		}
		text.setText(tabLable);
		// The view's tag is copied onto its text and icon, so either child carries the tab id.
		text.setTag(view.getTag());
		icon.setTag(view.getTag());
		return view;
	}

	private void initActionBar() {

		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("练习历史");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return true;
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}
}
