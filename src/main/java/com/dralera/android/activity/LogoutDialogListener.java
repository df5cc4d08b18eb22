package com.dralera.android.activity;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.view.dialog.ConfirmDialog;

/**
 * Listener for the logout confirmation in settings. It dismisses the dialog for every button. The
 * left button queues a LogoutRunnable through postExecute instead of logging out inline, and every
 * other button records a cancelled-logout analytics event.
 */
final class LogoutDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SettingActivity activity;
    final ConfirmDialog dialog;

    LogoutDialogListener(SettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(ConfirmDialog.ButtonType type, String content) {
        dialog.dismiss();
        if (type == ConfirmDialog.ButtonType.LEFTBUTTON) {
            // 点击确定按钮
            activity.postExecute(new LogoutRunnable(this));
        } else {
            Analytics.trackEvent("setting", "操作", "取消退出", 3);
        }
    }
}
