/*
 * Handles the reply to a request for an SMS verification code. On success it swaps the phone
 * layout for the code layout, calls showKeyboard with both edit fields, starts the resend
 * countdown and tracks the event. On any failure it shows the server's reason or a default error.
 * Every path makes the send button clickable again.
 */
package com.dralera.android.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.web.ApiResponseHandler;

final class SendVerifyCodeCallback extends ApiResponseHandler {

    SendVerifyCodeCallback(final BindPhoneActivity activity, final String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    public final void onData(final JSONObject data) {
        this.activity.phoneLayout.setVisibility(View.GONE);
        this.activity.validLayout.setVisibility(View.VISIBLE);
        this.activity.showKeyboard(this.activity.phoneEdit, this.activity.validCodeEdit);
        this.activity.countDownTimer.start();
        this.activity.sendButton.setClickable(true);
        AccountBindHelper.trackEvent("oauth-succeed", "phone");
    }

    @Override
    public final void handleStatus(final int statusCode, final JSONObject data) throws JSONException {
        super.handleStatus(statusCode, data);
        this.activity.sendButton.setClickable(true);
        // A missing or empty reason falls back to the default text, whereas BindPhoneCallback
        // shows an empty reason as it is.
        final String optString = data.optString("reason",(String) null);
        if (optString != null && !"".equals(optString)) {
            this.activity.showMessage(optString, MessageType.ERROR);
        }
        else {
            this.activity.showMessage("短信验证码获取失败了,重新获取一下吧~", MessageType.ERROR);
        }
    }

    @Override
    public final void onFailed(final int statusCode) {
        super.onFailed(statusCode);
        this.activity.sendButton.setClickable(true);
        this.activity.showMessage("短信验证码获取失败了,重新获取一下吧~", MessageType.ERROR);
    }

    final BindPhoneActivity activity;
}
