package com.dralera.android.fragment;

import android.view.View;

/** Shows the first view in place of the second. */
final class LoadingSwitchAnimatorListener implements Runnable {
	final View show;
	final View hide;

	LoadingSwitchAnimatorListener(ExperienceListFragment fragment, View show, View hide) {
		this.show = show;
		this.hide = hide;
	}

	@Override
	public void run() {
		show.setVisibility(View.VISIBLE);
		hide.setVisibility(View.GONE);
	}
}
