/*
 * Handles HomeFragment's subject switch: message 4097 carries a MenuItem under
 * "subject_menu_item". The handler picks a random background when the subject changes, stores the
 * item and uses its name as the title and sliding-menu label. It then reloads exercise stats into
 * the fragment's fields and widgets, and finally calls changeHomeMenu. Any other message code
 * falls to default and does nothing.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.proxy.ExerciseStats;
import com.dralera.android.model.MenuItem;
import com.dralera.android.util.LogUtils;
import com.dralera.android.Subjects;

import org.json.JSONObject;

final class HomeMenuHandler extends Handler {
	final HomeFragment fragment;

	HomeMenuHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4097:
			final Bundle data = msg.getData();
			final MenuItem item = (MenuItem) data.getSerializable("subject_menu_item");
			// Subjects are compared by name, so reselecting the current subject keeps its
			// background; the getActivity check matters because getResources needs an attached
			// fragment.
			if (fragment.getActivity() != null && fragment.subjectMenuItem != null && !fragment.subjectMenuItem.getName().equals(item.getName())) {
				// Math.random()*50 truncates to 0..49, and % 11 + 1 yields 1..11; e.g. 0.9 gives
				// 45, 45 % 11 = 1, so position 2 selects drawable l_menu_pic2.
				int position = (int) (Math.random() * 50) % 11 + 1;
				final String tag = "random:" + position;
				LogUtils.logDebug2();
				int id = fragment.getResources().getIdentifier(
						fragment.getActivity().getPackageName() + ":drawable/l_menu_pic" + position, null, null);
				fragment.subjectBg.setBackgroundResource(id);
			}
			
			// The first selection gets a background while attached, since the check above needs a
			// current item.
			if (fragment.getActivity() != null && fragment.subjectMenuItem == null) {
				int position = (int) (Math.random() * 50) % 11 + 1;
				final String tag = "random:" + position;
				LogUtils.logDebug2();
				int id = fragment.getResources().getIdentifier(
						fragment.getActivity().getPackageName() + ":drawable/l_menu_pic" + position, null, null);
				fragment.subjectBg.setBackgroundResource(id);
			}
			
			fragment.subjectMenuItem = (MenuItem) data.getSerializable("subject_menu_item");
			fragment.title = fragment.subjectMenuItem.getName();
			// 左侧菜单
			final FragmentActivity activity = fragment.getActivity();
			if (null != activity) {
				if (activity instanceof SlidingActivity) {
					((SlidingActivity) activity).setKemu(fragment.subjectMenuItem.getName());
				}
			}
			final JSONObject stats = ExerciseStats.getBasicStats(Subjects.getCurrentSubject());
			try {
				// total_ratio is scaled by 100, e.g. 0.35 becomes 35.0.
				fragment.totalRatio = (float) stats.getDouble("total_ratio") * 100;
				fragment.totalNum = stats.getInt("total_num");
				fragment.dailyNum = stats.getInt("daily_num");
				// A total smaller than the daily count is raised to it, e.g. total 3 with daily 5
				// stores 5.
				fragment.totalNum = ((fragment.totalNum < fragment.dailyNum) ? fragment.dailyNum : fragment.totalNum);
				fragment.percentageRank = Float.parseFloat(stats.getString("percentage_rank"));
				fragment.quote.setText(fragment.percentageRank == 0f ? "快来与同考区考生PK吧" : "打败同考区考生");
				// percentageRank is divided by 100 for the progress view, e.g. 80 gives 0.8.
				fragment.progressView.setProgress(fragment.percentageRank / 100);
			} catch (Exception ex) {
				Analytics.logException("[HomeFragment] init stats error", ex);
			}
			fragment.changeHomeMenu(fragment.subjectMenuItem);
			break;
		default:
			break;
		}
	}
}
