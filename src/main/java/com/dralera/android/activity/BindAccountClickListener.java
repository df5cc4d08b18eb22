/*
 * Opens ZhangHaoBindActivity from ExerciseHistoryActivity when the bound view is clicked. No
 * extras are passed, and the history screen is not finished.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;

final class BindAccountClickListener implements View.OnClickListener {

	final ExerciseHistoryActivity activity;

	BindAccountClickListener(ExerciseHistoryActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onClick(View v) {
		Intent zhanghaobindIntent = new Intent(activity, ZhangHaoBindActivity.class);
		activity.startActivity(zhanghaobindIntent);

	}

}
