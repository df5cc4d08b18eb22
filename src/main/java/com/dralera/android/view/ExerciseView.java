package com.dralera.android.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dralera.android.R;
import com.dralera.android.view.ExerciseLayout.ThemeMode;

/**
 * The paged exercise screen: a top bar, the question pager, a panel (the answer sheet, or the offline
 * menu) and a content frame over the pager for a loading page. Clicks on the bar's and panel's
 * buttons go to the listener set with setOnClickListener.
 */
public class ExerciseView extends RelativeLayout {

	private static final int[] ONLINE = { R.id.back, R.id.theme_chooser, R.id.share_question, R.id.error_correction,
			R.id.fl_answer, R.id.refresh_question, R.id.exolanation_detail, R.id.tv_exercise_method };
	private static final int[] OFFLINE = { R.id.mCollec, R.id.tv_ask, R.id.titleStar, R.id.titleShare,
			R.id.titleReport, R.id.titleDayNight, R.id.titleAsk };

	private final ViewPager pager;
	private final View panel;

	public ExerciseView(Activity activity) {
		super(activity);
		inflate(activity, R.layout.view_exercise, this);
		pager = (ViewPager) findViewById(R.id.exercise_pager);
		panel = findViewById(R.id.exercise_panel);
		setOfflineMode(false);
	}

	/** Offline sets show the offline menu's buttons, the others the practice's. */
	public void setOfflineMode(boolean offline) {
		for (int id : ONLINE) {
			findViewById(id).setVisibility(offline ? GONE : VISIBLE);
		}
		for (int id : OFFLINE) {
			findViewById(id).setVisibility(offline ? VISIBLE : GONE);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		for (int[] ids : new int[][] { ONLINE, OFFLINE }) {
			for (int id : ids) {
				findViewById(id).setOnClickListener(listener);
			}
		}
	}

	public ViewPager getViewPager() {
		return pager;
	}

	public ViewGroup getContent() {
		return (ViewGroup) findViewById(R.id.content);
	}

	public void setThemeMode(ThemeMode mode) {
		setBackgroundColor(getResources().getColor(mode == ThemeMode.NIGHT ? R.color.night_wholepage_bg_color
				: R.color.day_wholepage_bg_color));
	}

	public void setCollectFlag(boolean collected) {
		Button star = (Button) findViewById(R.id.titleStar);
		star.setText(collected ? "已收藏" : "收藏");
		star.setSelected(collected);
	}

	public void openAnswerSheet() {
		panel.setVisibility(VISIBLE);
	}

	public boolean isDrawerOpen() {
		return isPanelShown();
	}

	public void closeDrawer() {
		hidePanel();
	}

	public boolean isPanelShown() {
		return panel.getVisibility() == VISIBLE;
	}

	public void hidePanel() {
		panel.setVisibility(GONE);
	}

	public void togglePanel() {
		panel.setVisibility(isPanelShown() ? GONE : VISIBLE);
	}
}
