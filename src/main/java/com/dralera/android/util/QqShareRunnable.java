/*
 * Runnable that sends a prepared Bundle to QQ through QQShare on the given activity, reporting to
 * QqShareHelper.listener as it stands at run time.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

final class QqShareRunnable implements Runnable {
    final QqShareHelper share;
    final QQShare shareClient;
    final Activity activity;
    final Bundle params;

    QqShareRunnable(QqShareHelper helper, QQShare client, Activity activity, Bundle bundle) {
        share = helper;
        shareClient = client;
        this.activity = activity;
        params = bundle;
    }

    public void run() {
        shareClient.shareToQQ(activity, params, QqShareHelper.listener);
    }
}
