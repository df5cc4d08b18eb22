package com.dralera.android.navigationpage;

import android.view.View;

/**
 * A tap on the title turns to the next page, from the last back to the first.
 */
final class TitleClickListener implements View.OnClickListener {
	final NavigationPageActivity activity;

	TitleClickListener(NavigationPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.pageChanging) {
			activity.pager.setCurrentItem((activity.pager.getCurrentItem() + 1) % activity.pageIcons.length);
		}
	}
}
