/*
 * Builds the left sliding menu's subject rows and keeps them in step with a saved JSON selection.
 * onViewCreated inflates one hidden row for each of AppContext.config.getQuestionCount(). onStart
 * registers KemuUpdateReceiver for the local "com.dralera.action.dataupdate" action and, once that
 * receiver exists, sends the action itself. The receiver loads or rebuilds menuJson from Database,
 * shows and highlights the rows, and tells the SlidingActivity which subject and module to
 * display. A row click writes the new current subject into menuJson, saves it and broadcasts
 * again, so every change runs through the same receiver path; onStop unregisters the receiver.
 */
package com.dralera.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.model.IconEntry;
import com.dralera.android.model.MenuItem;
import com.dralera.android.storage.Database;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.Subjects;
import com.dralera.android.AppContext;
import com.dralera.lib.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuLeftFragment extends BaseFragment {

	/**
	 * Set in onAttach by a cast, so the host must be a SlidingActivity or attaching throws
	 * ClassCastException.
	 */
	private SlidingActivity activity;

	private LinearLayout menuLayout;

	/**
	 * Parallel to subjectTexts, subjectIcons and currentIcons: entry i of each list belongs to row
	 * i, filled together in onViewCreated and read together by the receiver.
	 */
	private ArrayList<RelativeLayout> subjectLayouts;

	private ArrayList<TextView> subjectTexts;

	private KemuUpdateReceiver kemuReceiver;

	/**
	 * Maps each subject index, as a string key, to its selected module index, plus "current_kemu"
	 * for the selected subject; null until the first broadcast is handled.
	 */
	private JSONObject menuJson;

	TextView xuebaText, personalText, feedbackText;

	private ArrayList<ImageView> subjectIcons, currentIcons;

	/**
	 * Right-hand marker for personalText; setCompoundDrawables draws with the drawable's own
	 * bounds, so they are set once to the intrinsic size.
	 */
	Drawable pointDrawable;

	/**
	 * Set when the receiver is first created and never cleared, so every onStart from then on
	 * broadcasts a refresh.
	 */
	private boolean needsRefresh = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (SlidingActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_left_menu, null, false);
		return view;
	}

	/**
	 * Returns the fixed Database key under which menuJson is stored and read.
	 */
	public String getKemuMenuJSONString() {
		SubjectUtil.isRestrictedRegion();
		SubjectUtil.isRestrictedRegion();
		return "menu_info_kemu_index_v2";
	}

	boolean visible = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		subjectLayouts = new ArrayList<RelativeLayout>();
		subjectIcons = new ArrayList<ImageView>();
		currentIcons = new ArrayList<ImageView>();
		subjectTexts = new ArrayList<TextView>();
		if (pointDrawable == null) {
			pointDrawable = getResources().getDrawable(R.drawable.point);
			pointDrawable.setBounds(0, 0, pointDrawable.getIntrinsicWidth(),
					pointDrawable.getIntrinsicHeight());
		}
		menuLayout = (LinearLayout) view.findViewById(R.id.memulayout);
		xuebaText = (TextView) view.findViewById(R.id.xuebaqiujiao);
		personalText = (TextView) view.findViewById(R.id.gerenzhongxin);
		feedbackText = (TextView) view.findViewById(R.id.yijianfankui);

		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		Resources resources = getResources();
		float scale = resources.getDisplayMetrics().density;
		LinearLayout subjectlinearLayout = (LinearLayout) view
				.findViewById(R.id.subjectlayout);
		// Each row is 50dp tall, converted to pixels with rounding: at density 1.5, 50 * 1.5 + 0.5
		// = 75.5, cast down to 75.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (50 * scale + 0.5f));

		int sliderMenuWidth = getResources().getDimensionPixelSize(
				R.dimen.slidingmenu_offset);
		int screenWidth = ScreenUtils.getScreenWidth(getActivity());
		int paddingLeft = resources
				.getDimensionPixelSize(R.dimen.item_padding);

		// Integer division: with a 200px offset on a 1080px screen, 200 / 1080 is 0, so
		// scalePadding is 1 and rawPadding equals paddingLeft.
		int scalePadding = (1 - sliderMenuWidth / screenWidth);

		int rawPadding = paddingLeft * scalePadding;
		String paddingMessage = "paddingLeft is " + paddingLeft
				+ " ; scalePadding is " + scalePadding + " ; rawPadding is "
				+ rawPadding;
		LogUtils.logInfo2();
		// Screen width minus the menu offset; passed with rawPadding to the layout listener below.
		int maxWidth = screenWidth - sliderMenuWidth;
		LinearLayout.LayoutParams padParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ScreenUtils.dpToPx(
						getActivity(), 15.0F));
		subjectlinearLayout.addView(new View(getActivity()), padParams);
		for (int i = 0; i < AppContext.config.getQuestionCount(); i++) {
			RelativeLayout subjectLayout = (RelativeLayout) layoutInflater
					.inflate(R.layout.menuleft_subject_item, null);
			subjectLayout.setPadding(rawPadding, subjectLayout.getPaddingTop(),
					subjectLayout.getPaddingRight(),
					subjectLayout.getPaddingBottom());
			// Row i is inserted at index i + 1, one past the first child of the layout.
			subjectlinearLayout.addView(subjectLayout, i + 1, layoutParams);
			// Rows start hidden; only the receiver shows the ones that have a matching menu item.
			subjectLayout.setVisibility(View.GONE);
			subjectLayout.setOnClickListener(new MenuItemClickListener());
			ImageView subjectIcon = (ImageView) subjectLayout
					.findViewById(R.id.subject_icon);
			ImageView currentIcon = (ImageView) subjectLayout
					.findViewById(R.id.currentkemu);
			TextView subjectText = (TextView) subjectLayout
					.findViewById(R.id.subject_text);
			subjectLayouts.add(subjectLayout);
			subjectIcons.add(subjectIcon);
			currentIcons.add(currentIcon);
			subjectTexts.add(subjectText);
		}

		menuLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new MenuGlobalLayoutListener(this, maxWidth, rawPadding));
	}

	final class KemuUpdateReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {

			// Broadcasts with any other action are logged and ignored.
			if (!"com.dralera.action.dataupdate".equals(intent.getAction())) {
				LogUtils.logError2();
				return;
			}

			LogUtils.logDebug2();

			// The point marker shows on the right of personalText when there are unread messages
			// or AppContext.initialized is set; the left drawable is kept in both cases.
			if (MessageProxy.countUnread(0) > 0 || AppContext.initialized) {
				personalText.setCompoundDrawables(personalText
						.getCompoundDrawables()[0], null, pointDrawable, null);
			} else {
				personalText.setCompoundDrawables(personalText
						.getCompoundDrawables()[0], null, null, null);
			}

			boolean goHome = intent.getBooleanExtra("goHome", false);
			final IconEntry[] menuItems = AppContext.config.getMenuItems();

			String menuKey = getKemuMenuJSONString();
			String json = Database.getHash(menuKey);
			// Any failure to parse the stored string lands in the catch, which rebuilds defaults
			// from the config.
			try {
				menuJson = new JSONObject(json);
			} catch (Exception e) {
				menuJson = new JSONObject();
				// Defaults take the first entry of each subject's menu and make the first
				// configured subject current; items with indices 1 and 2 give keys "1", "2" and
				// "current_kemu" = 1. buildMenu must return at least one entry, since get(0) would
				// throw outside the JSONException catch.
				for (int i = 0; i < menuItems.length; i++) {
					int typeIndex = menuItems[i].getIndex();

					ArrayList<MenuItem> menuTaidu = AppContext.config.buildMenu(typeIndex);
					try {
						menuJson.put(String.valueOf(typeIndex), menuTaidu.get(0).getIndex());
						if (i == 0) {
							menuJson.put("current_kemu", typeIndex);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				String initMessage = "menuJSON init :" + menuJson.toString();
				LogUtils.logDebug2();
			}

			// menuItems must hold at least one item; its first entry is the fallback subject when
			// "current_kemu" is absent.
			IconEntry menuItem = menuItems[0];
			int kemuIndex = menuJson.optInt("current_kemu", menuItem.getIndex());
			ArrayList<MenuItem> menuList = AppContext.config.buildMenu(kemuIndex);
			// The saved module for the current subject, or the first entry of that subject's menu
			// when none is saved.
			int mmIndex = menuJson.optInt(String.valueOf(kemuIndex), menuList
					.get(0).getIndex());
			Subjects.setCurrentSubject(kemuIndex);
			String indexMessage = "currentKemuIndex is " + kemuIndex
					+ " currentMoudleIndex is " + mmIndex + " menulist size is "
					+ menuList.size();
			LogUtils.logDebug2();

			// Hiding every row first keeps rows past the current item count hidden even if an
			// earlier refresh showed them.
			for (int i = 0; i < subjectLayouts.size(); i++) {
				subjectLayouts.get(i).setVisibility(View.GONE);
			}

			// Only min(item count, row count) rows are filled: 5 items and 4 rows show 4.
			int length = menuItems.length;
			if (menuItems.length > subjectLayouts.size()) {
				length = subjectLayouts.size();
			}
			TextView choice = null;
			for (int i = 0; i < length; i++) {
				final IconEntry menuItem2 = menuItems[i];
				RelativeLayout subjectLayout2 = subjectLayouts.get(i);
				TextView subjectText2 = subjectTexts.get(i);
				ImageView subjectIcon2 = subjectIcons.get(i);
				ImageView currentIcon2 = currentIcons.get(i);

				// The tag carries the subject index that MenuItemClickListener reads on click.
				MenuItemTag mmIndex2 = new MenuItemTag(menuItem2.getIndex());
				subjectLayout2.setTag(mmIndex2);
				subjectLayout2.setVisibility(View.VISIBLE);
				subjectLayout2.setBackgroundResource(R.drawable.item_menu_transparant);
				// The current subject's row gets the pressed icon and the marker; its text view is
				// kept in choice for the analytics label.
				if (kemuIndex == ((MenuItemTag) subjectLayout2.getTag())
						.getIndex2()) {
					subjectIcon2
					.setImageResource(menuItems[i].getIconPressId());
					currentIcon2.setVisibility(View.VISIBLE);
					choice = subjectText2;
				} else {
					subjectIcon2.setImageResource(menuItems[i].getIconId());
					currentIcon2.setVisibility(View.GONE);
				}

				if (menuItem2.getIndex() == 1) {
					SubjectUtil.isRestrictedRegion();
					subjectText2.setText("理数");
				} else {
					subjectText2.setText(menuItems[i].getIconName());
				}

				// This runs after the branch above on every row, and sets getIconName again only
				// on rows whose subject index is not 1.
				SubjectUtil.isRestrictedRegion();
				if (menuItem2.getIndex() != 1) {
					subjectText2.setText(menuItems[i].getIconName());
				}
			}

			// The menu is toggled and the switch tracked only for broadcasts sent with goHome set,
			// as a row click does, while the menu is showing.
			if (SlidingActivity.isShowing() && goHome) {
				activity.toggle();
				if (choice != null) {
					Analytics.trackEvent("switch-kemu",
							choice.getText().toString(), null, 3);
				}
			}
			// Every handled broadcast ends by switching the activity's content to the chosen
			// subject and module.
			activity.changeContent(kemuIndex, mmIndex);
		}
	}

	final class MenuItemTag {
		private final int index, max;

		public MenuItemTag(int index) {
			this.index = index;
			this.max = -1;
		}

		public final int getIndex2() {
			return index;
		}
	}

	final class MenuItemClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			try {
				MenuItemTag mmIndex = (MenuItemTag) v.getTag();
				int kemu = mmIndex.getIndex2();
				String clickMessage = "kemu is " + kemu + " mmIndex is " + mmIndex;
				LogUtils.logDebug2();
				// Saved to Database before the broadcast because the receiver rereads menuJson
				// from Database; unsaved, the old subject would come back.
				menuJson.put("current_kemu", kemu);
				sendBroadcastForDateUpdate(true, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// The receiver is created once per fragment instance and reused across start and stop
		// cycles.
		if (null == kemuReceiver) {
			kemuReceiver = new KemuUpdateReceiver();
			needsRefresh = true;
			LogUtils.logInfo2();
		}
		// Registering here and unregistering in onStop means broadcasts reach the menu only while
		// the fragment is started.
		LocalBroadcastManager
		.getInstance(getActivity())
		.registerReceiver(kemuReceiver,
				new IntentFilter("com.dralera.action.dataupdate"));
		LogUtils.logInfo2();

		if (needsRefresh) {
			sendBroadcastForDateUpdate(false, false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (kemuReceiver != null) {
			LogUtils.logInfo2();
			LocalBroadcastManager.getInstance(getActivity())
			.unregisterReceiver(kemuReceiver);
		}
	}

	/**
	 * save writes menuJson under the getKemuMenuJSONString key before sending; goHome rides along
	 * as an extra the receiver reads to decide whether to close the menu.
	 */
	public void sendBroadcastForDateUpdate(boolean save, boolean goHome) {
		if (save) {
			Database.putHash(getKemuMenuJSONString(), menuJson.toString());
		}
		Intent intent = new Intent("com.dralera.action.dataupdate");
		intent.putExtra("goHome", goHome);
		LocalBroadcastManager.getInstance(getActivity())
		.sendBroadcast(intent);
	}
}
