package com.dralera.android.activity;

import com.dralera.android.AppContext;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ShortcutUtil;
import com.dralera.android.view.dialog.ConfirmDialog;

/**
 * Handles the home-screen shortcut prompt on the splash screen. The dialog is dismissed first. The
 * right button adds a shortcut with the configured label and lower bound and stores 5 under
 * SHORTCUT_INSTALLED. The left button stores 3 and cancel stores 5, and each of these three
 * buttons then moves on to the app page.
 */
final class ShortcutDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SplashActivity activity;
    final ConfirmDialog dialog;

    ShortcutDialogListener(SplashActivity activity, ConfirmDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(ConfirmDialog.ButtonType type, String content) {
        dialog.dismiss();
        // Any other button type only dismisses the dialog and stays on the splash screen.
        if (type == ConfirmDialog.ButtonType.RIGHTBUTTON) {

            // The shortcut is added before the value is stored and before the page changes.
            ShortcutUtil.addShortcut(activity, AppContext.config.getLabel(), AppContext.config.getLowerBound());
            Database.putHash(
                    "SHORTCUT_INSTALLED",
                    Integer.toString(5));
            activity.startAppPage();
        } else if (type == ConfirmDialog.ButtonType.LEFTBUTTON) {
            Database.putHash(
                    "SHORTCUT_INSTALLED",
                    Integer.toString(3));
            activity.startAppPage();

        } else if (type == ConfirmDialog.ButtonType.CANCEL) {
            Database.putHash(
                    "SHORTCUT_INSTALLED",
                    Integer.toString(5));
            activity.startAppPage();
        }
    }
}
