package com.dralera.android.fragment;

import android.view.View;

/** A tap on the collapsed input opens it for writing. */
final class InputClickListener implements View.OnClickListener {
	final AnswerExperienceFragment fragment;

	InputClickListener(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showEditMode();
		fragment.showKeyboard();
	}
}
