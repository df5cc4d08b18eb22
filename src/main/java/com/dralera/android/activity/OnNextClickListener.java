package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Done with the textbooks: on to the main screen when the setting came first, then close.
 */
final class OnNextClickListener implements View.OnClickListener {
	final JiaoCaiSetting activity;

	OnNextClickListener(JiaoCaiSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.goMain) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}
}
