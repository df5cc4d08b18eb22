package com.dralera.android.fragment;

import android.view.View;

/** "收起" folds the input away, keeping its text. */
final class DownClickListener implements View.OnClickListener {
	final AnswerExperienceFragment fragment;

	DownClickListener(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		fragment.restoreInputMode();
	}
}
