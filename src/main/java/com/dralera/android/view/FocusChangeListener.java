package com.dralera.android.view;

import android.view.View;

/**
 * Shows the clear icon of a CleanableEditText only while it has focus and text.
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
	final CleanableEditText editText;

	FocusChangeListener(CleanableEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		editText.focused = hasFocus;
		editText.setClearDrawableVisible(hasFocus && editText.length() > 0);
	}
}
