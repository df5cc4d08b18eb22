/*
 * Makes the send button clickable only while the text is a whole 11-digit number starting with 13,
 * 14, 15, 17 or 18. Its background switches between the header colour and a secondary text colour
 * to show that state.
 */
package com.dralera.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralera.lib.R;

final class PhoneNumberTextWatcher implements TextWatcher {

    PhoneNumberTextWatcher(final BindPhoneActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(final Editable s) {
        // matches() tests the whole string: "13812345678" enables the button, while "16812345678",
        // a ten-digit entry or one with spaces or a leading + disables it.
        if (s.toString().matches("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$")) {
            this.activity.sendButton.setClickable(true);
            this.activity.sendButton.setBackgroundColor(this.activity.getResources().getColor(R.color.header_color));
            return;
        }
        this.activity.sendButton.setClickable(false);
        this.activity.sendButton.setBackgroundColor(this.activity.getResources().getColor(R.color.text_color_lv2));
    }

    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    final BindPhoneActivity activity;
}
