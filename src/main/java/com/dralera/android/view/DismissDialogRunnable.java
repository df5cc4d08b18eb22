/*
 * When run, calls dismiss on the popup held by the given PopupHideAnimationListener, so the
 * dismissal can be posted to run later.
 */
package com.dralera.android.view;

final class DismissDialogRunnable implements Runnable {
    final PopupHideAnimationListener dialog;

    DismissDialogRunnable(PopupHideAnimationListener dlg) {
        dialog = dlg;
    }

    @Override
    public final void run() {
        dialog.popup.dismiss();
    }
}
