package com.dralera.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the question body has.
 */
final class ContentWatcher implements TextWatcher {
	final EditActivity activity;

	ContentWatcher(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.count.setText(String.valueOf(s.length()));
	}
}
