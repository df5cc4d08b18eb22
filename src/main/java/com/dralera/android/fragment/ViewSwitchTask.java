/*
 * A Runnable that hides the view called enter and shows the one called exit. When either view is
 * null, it does nothing at all.
 */
package com.dralera.android.fragment;

import android.view.View;

/** Shows one view in place of the other. */
final class ViewSwitchTask implements Runnable {
	final View enter;
	final View exit;

	ViewSwitchTask(CommunityHistoryModuleFragment fragment, View enter, View exit) {
		this.enter = enter;
		this.exit = exit;
	}

	@Override
	public void run() {
		if (enter != null && exit != null) {
			enter.setVisibility(View.GONE);
			exit.setVisibility(View.VISIBLE);
		}
	}
}
