package com.dralera.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the "@name  " of a reply; once it is edited away, the input is back to answering. */
final class AtTextWatcher implements TextWatcher {
	final AnswerExperienceFragment fragment;
	private String atPrefix;

	AtTextWatcher(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	String getAtPrefix() {
		return atPrefix;
	}

	void setAtPrefix(String prefix) {
		atPrefix = prefix;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (atPrefix != null && !s.toString().startsWith(atPrefix)) {
			fragment.resetInput();
			fragment.showEditMode();
		}
	}
}
