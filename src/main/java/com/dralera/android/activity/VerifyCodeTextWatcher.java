/*
 * Makes the verify button clickable only when the typed text passes a six-digit check. Its
 * background switches between the header colour and a secondary text colour to show that state.
 */
package com.dralera.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralera.lib.R;

final class VerifyCodeTextWatcher implements TextWatcher {

    VerifyCodeTextWatcher(final BindPhoneActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(final Editable s) {
        // matches() needs the whole input to fit the pattern, so exactly six digits are required:
        // "123456" enables the button, while "12345" or "1234567" disables it.
        if (s.toString().matches("([0-9])\\d{5}$")) {
            this.activity.validCodeButton.setClickable(true);
            this.activity.validCodeButton.setBackgroundColor(this.activity.getResources().getColor(R.color.header_color));
            return;
        }
        this.activity.validCodeButton.setClickable(false);
        this.activity.validCodeButton.setBackgroundColor(this.activity.getResources().getColor(R.color.text_color_lv2));
    }

    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    final BindPhoneActivity activity;
}
