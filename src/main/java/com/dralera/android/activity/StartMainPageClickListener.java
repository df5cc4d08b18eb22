/*
 * Routes clicks on the bound view to GradeSettingActivity.startMainPage; the clicked view itself
 * is not used.
 */
package com.dralera.android.activity;

import android.view.View;

final class StartMainPageClickListener implements View.OnClickListener {

	final GradeSettingActivity activity;

	StartMainPageClickListener(GradeSettingActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onClick(View v) {
		activity.startMainPage();
	}

}
