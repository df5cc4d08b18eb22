/*
 * Handles the calendar request button: it logs an analytics event, shows tvOne with the zan
 * animation, restyles and relabels doneButton as pressed, then queues GaokaoCalendarHideRunnable.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.analytics.Analytics;
import com.dralera.lib.R;

final class GaokaoCalendarClickListener implements View.OnClickListener {
	final GaokaoCalendarFragment fragment;

	GaokaoCalendarClickListener(GaokaoCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackEvent("behavior", "click", "gaokao-calendar", 3);
		this.fragment.tvOne.setVisibility(View.VISIBLE);
		this.fragment.tvOne.startAnimation(this.fragment.zanAnimation);
		this.fragment.doneButton.setBackgroundResource(R.drawable.circle_btn_pressed);
		this.fragment.doneButton.setText("老师已被召唤来开始制作了");
		// After 1000 ms the runnable hides tvOne again and makes doneButton unclickable.
		this.fragment.handler.postDelayed(new GaokaoCalendarHideRunnable(this), 1000);
	}
}
