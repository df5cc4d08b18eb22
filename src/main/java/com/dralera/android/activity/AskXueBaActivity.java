/*
 * Hosts three question lists as fragments in a FragmentTabHost whose own tab strip is hidden. A
 * TitleIndicatorView shows the three titles and reports selections to AskXueBaTabChangeListener.
 * The action bar is replaced by a custom view with a back button, a subject button that opens a
 * SubjectPopup, and an image that bobs up and down while the activity is started. The subject
 * label comes from an index stored in Database.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabWidget;

import android.support.v7.app.ActionBar;
import com.dralera.android.Subjects;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.fragment.AskXueBaFragment;
import com.dralera.android.fragment.RecommendAskFragment;
import com.dralera.android.fragment.UnReadFragment;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.FancyButton;
import com.dralera.android.view.TitleIndicatorView;
import com.dralera.android.view.SubjectPopup;
import com.dralera.lib.R;

import java.util.HashMap;

public class AskXueBaActivity extends BaseThemeActivity {
	private TabWidget tabWidget;
	private SubjectPopup titlePopup;
	private TitleIndicatorView titleIndicator;
	FragmentTabHost tabHost;
	protected FancyButton menuButton;
	protected FancyButton moreButton;
	protected ImageView moreImage;
	protected ImageView pointImage;
	protected FancyButton kemuButton;
	/**
	 * One flag per tab, keyed by the same strings used as tab spec tags. All three start as true
	 * in initViews.
	 */
	final HashMap<String, Boolean> tabFlags = new HashMap<String, Boolean>(3);

	TranslateAnimation moreAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askxueba);
		initViews();
		initActionBar();
	}

	private void initViews() {
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// The standard tab strip is hidden. The three tabs below use as tags and indicators the
		// same strings that titleIndicator displays.
		tabWidget.setVisibility(View.GONE);
		titleIndicator = (TitleIndicatorView) findViewById(R.id.title_indicator);
		titleIndicator.setTitles("最新", "待解决", "最热门");
	    titleIndicator.setOnTitleSelectedListener(new AskXueBaTabChangeListener(this));
	    // setup must run before addTab. clearAllTabs drops any tabs from an earlier setup before
	    // the three fragments are added.
	    tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
	    tabHost.clearAllTabs();
	    tabHost.addTab(tabHost.newTabSpec("最新").setIndicator("最新"),
	    		AskXueBaFragment.class, null);
	    tabHost.addTab(tabHost.newTabSpec("待解决").setIndicator("待解决"),
	    		UnReadFragment.class, null);
	    tabHost.addTab(tabHost.newTabSpec("最热门").setIndicator("最热门"),
	    		RecommendAskFragment.class, null);
	    tabFlags.put("最新", true);
	    tabFlags.put("待解决", true);
	    tabFlags.put("最热门", true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logInfo1();
	}

	private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View view = getLayoutInflater().inflate(R.layout.actionbar_main, null);
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setCustomView(view, layoutParams);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		View customView = actionBar.getCustomView();
		this.menuButton = (FancyButton) customView
				.findViewById(R.id.show_menu);
		this.pointImage = (ImageView) customView
				.findViewById(R.id.point);
		this.kemuButton = (FancyButton) customView
				.findViewById(R.id.kemu);
		this.moreImage = (ImageView) customView
				.findViewById(R.id.more_button);
		this.moreButton = (FancyButton) customView
				.findViewById(R.id.more);
		this.kemuButton.setVisibility(View.VISIBLE);
		this.moreImage.setVisibility(View.VISIBLE);
		this.kemuButton.setTitle(getCurrentKemuTitle());
		this.menuButton.setTitle("社区");
		this.menuButton.setIconResource(R.drawable.back);
		this.pointImage.setVisibility(View.INVISIBLE);
		actionBar.show();
		this.menuButton.setOnClickListener(new AskXueBaBackClickListener(this));
		this.kemuButton.setOnClickListener(new TitlePopupClickListener(this));
	}

	/**
	 * Clamps the stored index so the label lookup always gets one in range. A stored -1, or a
	 * value equal to getSubjectCount, falls back to index 0.
	 */
	final String getCurrentKemuTitle() {
		int tag = Database.getHashInt("askxueba-title-kemu");
		if (tag < 0 || tag >= Subjects.getSubjectCount()) {
			tag = 0;
		}
		return Subjects.getLabelByIndex(tag);
	}

	/**
	 * The popup is created once and reused. Both listeners are set again on each show, and the
	 * popup is anchored to the subject button.
	 */
	protected void showTitlePoP() {
		if (titlePopup == null) {
			titlePopup = new SubjectPopup(this);
		}
		titlePopup.setOnDismissListener(new TitlePopupDismissListener(this));
		titlePopup.setSubjectSelectListener(new KemuChangeRefreshListener(this));
		titlePopup.show(this.kemuButton);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new animation is built on every start. It moves the image down by half its own height
		// and back over 500 ms and repeats without end.
		moreAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		moreAnimation.setRepeatCount(Animation.INFINITE);
		moreAnimation.setInterpolator(new TriangleInterpolator());
		moreAnimation.setDuration(500);
		moreImage.startAnimation(moreAnimation);
	}

	@Override
	public boolean hasFragment() {
		return true;
	}

	@Override
	public void goBack() {
		AskXueBaActivity.this.finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	/**
	 * Dismisses the popup if it was ever created, so its window is not left showing once the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.logError1();
		if (titlePopup != null) {
			titlePopup.dismiss();
		}
	}

	// Goes out during the first half and back during the second half
	private final class TriangleInterpolator implements Interpolator {
		@Override
		public final float getInterpolation(float input) {
			// Maps 0 to 0, 0.25 to 0.5, 0.5 to 1, 0.75 to 0.5 and 1 to 0, so each repeat ends
			// where it began and restarts without a jump.
			return input <= 0.5f ? (2 * input) : Math.abs(input - 1) * 2;
		}
	}

}
