package com.dralera.android.activity;

import com.dralera.android.analytics.Analytics;

/**
 * Runnable queued by LogoutDialogListener that opens the login screen through the settings
 * activity and then records a confirmed-logout analytics event.
 */
final class LogoutRunnable implements Runnable {
    final LogoutDialogListener listener;

    LogoutRunnable(LogoutDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.startLogin();
        Analytics.trackEvent("setting", "操作", "确定退出", 3);
    }
}
