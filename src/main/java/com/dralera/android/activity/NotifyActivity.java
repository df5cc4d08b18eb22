/*
 * Builds a two-tab notification screen in which a custom title indicator stands in for the tab
 * host's own tab strip, and NotifyTabListener receives taps on the indicator. The options menu
 * offers the clear item only when MessageProxy counts messages of the type for the shown tab: 2
 * for the Q&A tab, 1 for the system tab. Clearing asks for confirmation first and passes the
 * dialog to ClearNotifyDialogListener.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.fragment.NotifyAskAnswerFragment;
import com.dralera.android.fragment.NotifySystemFragment;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.view.TitleIndicatorView;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;

/**
 * Notification centre: system notices (tab 0) and Q&A notices (tab 1). The channel extra
 * "notification_wenda_message" opens the Q&A tab; "clear" empties the shown tab.
 */
public class NotifyActivity extends BaseThemeActivity {

	FragmentTabHost tabHost;
	private TitleIndicatorView titleIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askxueba);
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("通知");

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// The built-in tab strip is hidden, and the title indicator set up below takes its place.
		findViewById(android.R.id.tabs).setVisibility(View.GONE);
		titleIndicator = (TitleIndicatorView) findViewById(R.id.title_indicator);
		titleIndicator.setTitles("系统通知", "问答消息");
		titleIndicator.setOnTitleSelectedListener(new NotifyTabListener(this));
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		// The tabs are cleared before adding, so there are exactly two: index 0 is system and
		// index 1 is Q&A. isWenda and the message type chosen in onCreateOptionsMenu depend on
		// this order.
		tabHost.clearAllTabs();
		tabHost.addTab(tabHost.newTabSpec("系统通知").setIndicator("系统通知"), NotifySystemFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("问答消息").setIndicator("问答消息"), NotifyAskAnswerFragment.class, null);

		if ("notification_wenda_message".equals(getIntent().getStringExtra("notification_channel"))) {
			// The tab switches at once, while the indicator highlight follows in the posted
			// runnable.
			tabHost.setCurrentTab(1);
			// The indicator bar needs its measured width, so the title is selected after layout.
			titleIndicator.post(new Runnable() {
				@Override
				public void run() {
					titleIndicator.selectTitle(1);
				}
			});
		}
	}

	/**
	 * True only while the Q&A tab at index 1 is shown.
	 */
	boolean isWenda() {
		return tabHost.getCurrentTab() == 1;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// For example, on tab 1 with no messages of type 2 the clear item is left out, so the menu
		// is empty.
		if (MessageProxy.countMessages(isWenda() ? 2 : 1) > 0) {
			menu.add(0, 1, 0, "清空").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 1 is the clear item added in onCreateOptionsMenu, and picking it only opens a
		// confirmation dialog.
		if (item.getItemId() == 1) {
			ConfirmDialog dialog = ConfirmDialog.create(this);
			dialog.setMessage("确定清空全部通知？").setPositiveText("确定").setNegativeText("取消").build()
					.setListener(new ClearNotifyDialogListener(this, dialog)).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean hasFragment() {
		return true;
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
