/*
 * When run, hides one view and shows the other. If either view is null, both are left as they
 * were.
 */
package com.dralera.android.fragment;

import android.view.View;

/** Hides the first view and shows the second. */
final class SwitchLoadingTask implements Runnable {
	final View hide;
	final View show;

	SwitchLoadingTask(AnswerExperienceFragment fragment, View hide, View show) {
		this.hide = hide;
		this.show = show;
	}

	@Override
	public void run() {
		if (hide != null && show != null) {
			hide.setVisibility(View.GONE);
			show.setVisibility(View.VISIBLE);
		}
	}
}
