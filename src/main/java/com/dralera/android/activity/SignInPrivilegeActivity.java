/*
 * Shows a sign-in promotion screen with a white-titled toolbar and a rounded orange sign button.
 * Tapping the button opens CalendarActivity, logs an analytics event and closes this screen.
 * onCreate sets the layout before ButterKnife.inject, so mToolBar and sign_btn are bound by the
 * time setupToolbar and initSignButton use them.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.calendar.CalendarActivity;
import com.dralera.android.drawable.RoundedDrawable;

public class SignInPrivilegeActivity extends BaseActivity {

	@InjectView(R.id.sign_in_toolbar)
	Toolbar mToolBar;
	@InjectView(R.id.sign_btn)
	TextView sign_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in_privilege);
		ButterKnife.inject(this);

		setupToolbar(mToolBar);
		getTitleBar().setTitle("签到享特权");
		mToolBar.setLogoDescription("签到享特权");
		mToolBar.setTitleTextColor(0xFFFFFFFF);
		mToolBar.setNavigationIcon(R.drawable.ic_ab_back_mtrl_am_alpha);
		initSignButton();
	}

	private void initSignButton() {
		// The first argument is a 24dp corner size converted to pixels for this display. At
		// density 2.0 it becomes 48, and the int cast drops any fraction.
		RoundedDrawable drawable = new RoundedDrawable(
				(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 24,
						getResources().getDisplayMetrics()), false,
				Color.parseColor("#FFFE6D3F"));
		sign_btn.setTextColor(0xFFFFFFFF);
		// View.setBackground only exists from API 16, so SDK 15 and below use the older
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT > 15) {
			sign_btn.setBackground(drawable);
		} else {
			sign_btn.setBackgroundDrawable(drawable);
		}
	}

	@OnClick(R.id.sign_btn)
	public void goSignClick() {
		Intent intent = new Intent(this, CalendarActivity.class);
		startActivity(intent);
		Analytics.trackEvent("behavior", "click", "马上去签到", 3);
		// Finishing after startActivity takes this screen off the back stack. Backing out of the
		// calendar then skips it.
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	/**
	 * The back action just closes the screen with no result.
	 */
	@Override
	public void goBack() {
		finish();
	}
}
