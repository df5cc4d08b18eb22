/*
 * Confirm handler for clearing all notifications on NotifyActivity. On the left button it logs an
 * analytics event and empties either the ask-and-answer list or the system list, depending on what
 * isWenda reports for the current tab.
 */
package com.dralera.android.activity;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.fragment.NotifyAskAnswerFragment;
import com.dralera.android.fragment.NotifySystemFragment;
import com.dralera.android.view.dialog.ConfirmDialog;

final class ClearNotifyDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final NotifyActivity activity;
  final ConfirmDialog dialog;

  ClearNotifyDialogListener(NotifyActivity paramNotifyActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramNotifyActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public void onButtonClick(ConfirmDialog.ButtonType paramButtonType, String paramString)
  {
    this.dialog.dismiss();
    if (paramButtonType == ConfirmDialog.ButtonType.LEFTBUTTON)
    {
      Analytics.trackEvent("note", "clear", null, 3);
      if (this.activity.isWenda())
        NotifyAskAnswerFragment.removeAllDate();
      else
        NotifySystemFragment.removeAllDate();
      // Forces the options menu to be rebuilt once the list has been emptied.
      this.activity.supportInvalidateOptionsMenu();
    }
  }
}
