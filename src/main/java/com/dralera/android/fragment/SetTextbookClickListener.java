/*
 * A tap on the textbook prompt's button closes the dialog and then starts the textbook setting
 * screen from the fragment.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.view.View;

import com.dralera.android.activity.JiaoCaiSetting;
import com.dralera.widget.dialog.DialogBuilder;

/** "马上设置" closes the prompt and opens the textbook setting. */
final class SetTextbookClickListener implements View.OnClickListener {
	final CourseFragment fragment;
	final DialogBuilder dialog;

	SetTextbookClickListener(CourseFragment fragment, DialogBuilder dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first so the prompt is gone when the user comes back.
		dialog.dismiss();
		fragment.startActivity(new Intent(fragment.getActivity(), JiaoCaiSetting.class));
	}
}
