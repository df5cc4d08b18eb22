/*
 * Shows one menu destination chosen by the integer extra PAGE: onCreate sets up the action bar,
 * reads the code and hands it to switchContent. Codes that map to a fragment put it into
 * R.id.menu_content and set the action bar title through setTitle. Codes that launch another
 * activity leave no fragment, so this activity finishes with result 0 right after starting the
 * other one. initActionBar must run before switchContent, because setTitle writes to the actionBar
 * field.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.fragment.AboutFragment;
import com.dralera.android.fragment.AnalysisFragment;
import com.dralera.android.fragment.ChooseSubjectFragment;
import com.dralera.android.fragment.WebContentFragment;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.UrlBuilder;
import com.dralera.lib.R;

public class ShowMenuContent extends BaseThemeActivity {
	private int pageType = 0;
	/**
	 * Set in initActionBar to the instance returned by ActionBarHelper.setup; null until then, so
	 * setTitle only works after that call.
	 */
	private ActionBar actionBar;

	/**
	 * 当点击菜单项的时候，设置内容部分
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_content_frame);

		initActionBar();

		Intent intent = getIntent();
		// A missing extra yields 0, the same value as the field's initial value.
		pageType = intent.getIntExtra("PAGE", 0);
		if (pageType == 0) {
			// 没有找到页面
			returnPage(404);
			return;
		}
		switchContent(pageType);
	}

	// ActionBar初始化
	private void initActionBar() {
		actionBar = getSupportActionBar();
		actionBar = ActionBarHelper.setup(this, actionBar);// 初始化Actionbar
		actionBar.show();
	}

	/**
	 * 启动意见反馈的Agent
	 */
	private void startAgent() {
		startActivity(new Intent(this, FeedBackActivity.class));
		setTitle("");
	}

	public void setTitle(String title) {
		actionBar.setTitle(title);
	}

	/**
	 * 返回
	 * 
	 * @param rc
	 *            返回码
	 */
	private void returnPage(int rc) {
		setResult(rc);
		finish();
	}

	/*
	 * 根据菜单选项，选择不同的页面来加入
	 */
	private void switchContent(int pageCode) {
		// Stays null for the activity-launching codes 12 and 6 and for any code not listed, which
		// makes the final check close this activity.
		BaseFragment page = null;
		switch (pageCode) {
		case 12:// 消息
			startNotify();
			break;
		case 6:// 意见反馈
			startAgent();
			Analytics.trackEvent("menu", "启动", "意见反馈", 3);
			break;
		case 2:// 成绩统计
			page = new AnalysisFragment();
			setTitle("数据统计");
			break;
		case 5:// 我的收藏
			Bundle favoritesArgs = new Bundle();
			favoritesArgs.putInt("type", 1);
			page = ChooseSubjectFragment.newInstance(favoritesArgs);
			setTitle("我的收藏");
			break;
		case 17:// 错题本
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			page = ChooseSubjectFragment.newInstance(bundle);
			setTitle("错题本");
			break;
		case 15:// 排行榜
			Bundle rankingArgs = new Bundle();
			// The ranking page URL is the configured base URL followed by UrlBuilder's result for
			// the toprank path, with the default grade as the kemu parameter.
			rankingArgs.putString("tag_url", AppContext.config.getBaseUrl()
					+ UrlBuilder.build("/exer/toprank?kemu="
							+ AppContext.config.getDefaultGrade()));
			page = WebContentFragment.newInstance(rankingArgs);
			setTitle("排行榜");
			break;
		case 9:// 关于
			page = new AboutFragment();
			setTitle("关于");
			break;
		case 13:// 练习历史
			Bundle historyArgs = new Bundle();
			historyArgs.putInt("type", 3);
			page = ChooseSubjectFragment.newInstance(historyArgs);
			setTitle("练习历史");
			break;
		case 18:// 网页
			// Forwards every extra of the launching intent, so whatever the caller put in it,
			// including the title read on the next line, reaches the fragment.
			Bundle args = getIntent().getExtras();
			page = WebContentFragment.newInstance(args);
			setTitle(args.getString("title"));
			break;
		}

		if (page == null) {
			// Result code 0 is returned for every code that produced no fragment.
			returnPage(0);
		} else {
			replaceFragment(R.id.menu_content, page);
		}
	}

	private void startNotify() {
		startActivity(new Intent(this, NotifyActivity.class));
	}

	private void replaceFragment(int container, Fragment fragement) {
		getSupportFragmentManager().beginTransaction()
				.replace(container, fragement).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button closes the page; the event is still passed on to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean hasFragment() {
		return true;
	}

	@Override
	public String getActivityName() {
		return getClass().getSimpleName();
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

}
