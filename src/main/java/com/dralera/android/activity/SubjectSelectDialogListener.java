/*
 * Handles the subject picker: any button closes the dialog and passes the chosen text to
 * ProfileActivity.subjectToService.
 */
package com.dralera.android.activity;

import com.dralera.android.view.dialog.ConfirmDialog;

final class SubjectSelectDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final ProfileActivity activity;
  final ConfirmDialog dialog;

  SubjectSelectDialogListener(ProfileActivity paramProfileActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramProfileActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public void onButtonClick(ConfirmDialog.ButtonType paramButtonType, String paramString)
  {
    // Dismissal comes first, so the dialog is gone before subjectToService runs.
    this.dialog.dismiss();
    this.activity.subjectToService(paramString);
  }
}
