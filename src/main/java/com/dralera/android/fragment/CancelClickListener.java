package com.dralera.android.fragment;

import android.view.View;

/** Leaves replying or re-editing: the input is emptied and back to answering. */
final class CancelClickListener implements View.OnClickListener {
	final AnswerExperienceFragment fragment;

	CancelClickListener(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		fragment.resetInput();
		fragment.photoPath = null;
		fragment.resetImage();
		fragment.restoreInputMode();
	}
}
