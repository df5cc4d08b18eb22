/*
 * Confirm handler that, on the left button only, clears the saved subject flag and reopens the
 * subject setting on ProfileActivity. Other buttons only close the dialog.
 */
package com.dralera.android.activity;

import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.view.dialog.ConfirmDialog;

final class SubjectSettingDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final ProfileActivity activity;
  final ConfirmDialog dialog;

  SubjectSettingDialogListener(ProfileActivity paramProfileActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramProfileActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public void onButtonClick(ConfirmDialog.ButtonType paramButtonType, String paramString)
  {
    this.dialog.dismiss();
    if (paramButtonType == ConfirmDialog.ButtonType.LEFTBUTTON)
    {
      // Saving false here undoes the true flag that UpdateTargetSubjectCallback sets after certain
      // subject saves.
      SubjectUtil.saveSubjectFlag(false);
      this.activity.showSubjectSetting();
    }
  }
}
