/*
 * Dismiss listener that showFailureMessage attaches: when the LoadingDialog closes, it calls the
 * dialog's dismissCallback field as read at that moment.
 */
package com.dralera.android.view;

import android.content.DialogInterface;

final class MessageDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog dialog;

    MessageDismissListener(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.dismissCallback.onDismiss();
    }
}
