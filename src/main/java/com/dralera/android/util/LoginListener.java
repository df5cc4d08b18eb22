/*
 * Handles the QQ login result. On success it requests user info with the helper's shared context
 * and token and passes the login response on to UserInfoListener. On error or cancel it reports
 * failure to the callback set by QqShareHelper.login.
 */
package com.dralera.android.util;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class LoginListener implements IUiListener {

    @Override
    public void onError(UiError error) {
        QqShareHelper.callback.onFailure();
    }

    @Override
    public void onComplete(Object response) {
        UserInfo userInfo = new UserInfo(QqShareHelper.context, QqShareHelper.tencent.getQQToken());
        userInfo.getUserInfo(new UserInfoListener(this, response));
    }

    @Override
    public void onCancel() {
        QqShareHelper.callback.onFailure();
    }
}
