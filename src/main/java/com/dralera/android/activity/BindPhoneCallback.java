/*
 * Handles the server reply to a phone-binding request from BindPhoneActivity. When the success
 * flag is set, it stores the auth state in Database, tracks events, refreshes the user info and
 * finishes the activity with the reply as a result. Otherwise it shows the server's reason or a
 * default message. Every path posts empty message 2 to the activity's handler2.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.web.ApiResponseHandler;

final class BindPhoneCallback extends ApiResponseHandler {

    BindPhoneCallback(BindPhoneActivity activity0, String url, String s) {
        super(url);
        this.activity = activity0;
        this.openId = s;
    }

    @Override
    public final void onData(JSONObject data) throws JSONException {
        // This is sent before the success check, so handler2 receives it whether binding succeeded
        // or not.
        this.activity.handler2.sendEmptyMessage(2);
        data.toString();
        if (data.optBoolean("success", false)) {
            // "social" is added before the reply is serialized into the result, so the caller sees
            // it; it carries the same "4" that is stored as "oauth_type" below.
            data.put("social", "4");
            this.activity.showMessage("哇,成功了,享受美好的提分吧", MessageType.SUCCESS);
            this.activity.hideKeyBoard();
            AccountBindHelper.trackEvent("auth-succeed", "phone");
            Database.putHash("is_authenticated", "1");
            Database.putHash("oauth_type", "4");
            AccountBindHelper.trackEvent("bindPhone", "openid", this.openId);
            AccountBindHelper.trackEvent("bindPhone", "nickname", this.openId);
            SessionManager.updateUserInfo();
            // -1 is Activity.RESULT_OK. The caller receives the modified JSON, "social" included,
            // as a string under "params".
            this.activity.setResult(-1, this.activity.getIntent().putExtra("params", data.toString()));
            this.activity.finish();
        }
        else {
            // A missing "reason" falls back to the default text; an empty reason is shown as it
            // is.
            String message = data.optString("reason", null);
            if (message == null) {
                message = "短信验证码验证失败了,是不是输入错了呢?";
            }
            this.activity.showMessage(message, MessageType.ERROR);
        }
    }

    @Override
    public final void onFailed(int statusCode) {
        super.onFailed(statusCode);
        this.activity.showMessage("好遗憾啊,出了一点点错误,重试一下吧", MessageType.ERROR);
        this.activity.handler2.sendEmptyMessage(2);
    }

    @Override
    public final void handleStatus(int statusCode, JSONObject data) throws JSONException {
        super.handleStatus(statusCode, data);
        String message = data.optString("reason", null);
        if (message == null) {
            message = "好遗憾啊,出了一点点错误,重试一下吧";
        }
        this.activity.showMessage(message, MessageType.ERROR);
        this.activity.handler2.sendEmptyMessage(2);
    }

    final BindPhoneActivity activity;
    final String openId;
}
