/*
 * Handler of LoadingManager, driven by message codes. Code 1 shows one progress dialog, 2
 * dismisses it, 3 and 4 show cancel and failure message dialogs, and 5 lets an open dialog close
 * on an outside touch. The dialog is kept in LoadingManager.dialog and is built on the last
 * activity passed to obtainHandler.
 */
package com.dralera.android.util;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.dralera.android.message.MessageDialog;
import com.dralera.android.message.MessageType;

final class LoadingHandler extends Handler {
   final LoadingManager manager;

   LoadingHandler(LoadingManager manager) {
      this.manager = manager;
   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case 1:
         try {
            // The null check means repeated code-1 messages show only one dialog at a time.
            if(this.manager.dialog == null) {
               this.manager.dialog = ProgressDialog.show(LoadingManager.activity, "", "亲, 正在努力获取...", true);
               this.manager.dialog.setCanceledOnTouchOutside(false);
               this.manager.dialog.setOnCancelListener(new LoadingCancelListener(this));
               // Allow dismissing by touching outside after a short delay
               this.sendEmptyMessageDelayed(5, 2000L);
            }

            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      case 2:
         try {
            if(this.manager.dialog != null) {
               this.manager.dialog.dismiss();
               this.manager.dialog = null;
            }

            return;
         } catch (Exception e) {
            e.printStackTrace();
            // The reference is cleared even when dismiss throws, so the next code 1 can create a
            // fresh dialog.
            this.manager.dialog = null;
            return;
         }
      case 3:
         MessageDialog.make(LoadingManager.activity, "您取消了授权, 请重新授权", MessageType.CANCEL).show();
         return;
      case 4:
         MessageDialog.make(LoadingManager.activity, "授权失败了, 请重新授权", MessageType.FAILED).show();
         return;
      case 5:
         try {
            // If the dialog was already dismissed within the 2 s delay, this check turns the
            // delayed code 5 into a no-op.
            if(this.manager.dialog != null) {
               this.manager.dialog.setCanceledOnTouchOutside(true);
            }

            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      default:
      }
   }
}
