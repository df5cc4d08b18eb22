package com.dralera.android.calendar;

import android.content.Context;
import android.view.View;

/** Hides the first view and shows the second. */
class ViewSwitchTask implements Runnable {
	private final View hide, show;

	ViewSwitchTask(Context context, View hide, View show) {
		this.hide = hide;
		this.show = show;
	}

	@Override
	public void run() {
		hide.setVisibility(View.GONE);
		show.setVisibility(View.VISIBLE);
	}
}
