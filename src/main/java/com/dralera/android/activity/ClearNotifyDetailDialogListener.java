/*
 * Confirm handler for clearing one notification message. The dialog is always dismissed. Only the
 * left button records an analytics event, deletes the message through MessageProxy, blanks its
 * content and leaves the screen.
 */
package com.dralera.android.activity;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.view.dialog.ConfirmDialog;

final class ClearNotifyDetailDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final NotifyDetailActivity activity;
  final ConfirmDialog dialog;

  ClearNotifyDetailDialogListener(NotifyDetailActivity paramNotifyDetailActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramNotifyDetailActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public void onButtonClick(ConfirmDialog.ButtonType paramButtonType, String paramString)
  {
    this.dialog.dismiss();
    if (paramButtonType == ConfirmDialog.ButtonType.LEFTBUTTON)
    {
      Analytics.trackEvent("note", "clear", null, 3);
      MessageProxy.deleteMessage(this.activity.message.getId());
      // The in-memory message is also emptied, after its id has been used for the delete.
      this.activity.message.setContent(null);
      this.activity.goBack();
    }
  }
}
