/*
 * Final step of the QQ login flow. It merges the login response into the fetched user info under
 * "login" and passes the result to QqShareHelper.callback.onSuccess. An error, a cancel or a JSON
 * failure reports onFailure instead.
 */
package com.dralera.android.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoListener implements IUiListener {

    final LoginListener loginListener;
    final Object loginResponse;

    UserInfoListener(LoginListener loginListener, Object loginResponse) {
        this.loginListener = loginListener;
        this.loginResponse = loginResponse;
    }

    public void onError(UiError error) {
        QqShareHelper.callback.onFailure();
    }

    public void onComplete(Object response) {
        // userInfo is modified in place, so onSuccess receives the SDK's own response object
        // carrying the extra key.
        JSONObject userInfo = (JSONObject) response;
        try {
            userInfo.put("login", loginResponse);
            QqShareHelper.callback.onSuccess(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            QqShareHelper.callback.onFailure();
        }
    }

    public void onCancel() {
        QqShareHelper.callback.onFailure();
    }
}
