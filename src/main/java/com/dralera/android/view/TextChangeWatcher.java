/*
 * Toggles the clear icon on each text change while the field has focus, showing it for any text
 * and hiding it once the text is empty. Changes made while unfocused leave the icon as it was.
 */
package com.dralera.android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon of a focused CleanableEditText while it holds text.
 */
final class TextChangeWatcher implements TextWatcher {
	final CleanableEditText editText;

	TextChangeWatcher(CleanableEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (editText.focused) {
			editText.setClearDrawableVisible(s.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
