/*
 * Runnable that passes a prepared Bundle to QzoneShare.shareToQzone for the given activity,
 * reporting results to QqShareHelper.listener as read when it runs.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QzoneShare;

final class QzoneShareRunnable implements Runnable {

    final QqShareHelper share;
    final QzoneShare shareClient;
    final Activity activity;
    final Bundle params;

    QzoneShareRunnable(QqShareHelper helper, QzoneShare client, Activity activity, Bundle bundle) {
        share = helper;
        shareClient = client;
        this.activity = activity;
        params = bundle;
    }

    public void run() {
        shareClient.shareToQzone(activity, params, QqShareHelper.listener);
    }
}
