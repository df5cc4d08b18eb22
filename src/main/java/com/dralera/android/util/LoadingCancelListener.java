/*
 * When the progress dialog is cancelled, sends code 2 to the shared loading handler, which
 * dismisses the dialog and clears the reference.
 */
package com.dralera.android.util;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
   final LoadingHandler handler;

   LoadingCancelListener(LoadingHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.handler.manager.handler.sendEmptyMessage(2);
   }
}
