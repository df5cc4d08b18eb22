/*
 * Handles the sex choice dialog. Whatever button is pressed, the dialog closes and the chosen text
 * is sent as the "sex" form field to /users/info. An UpdateSexCallback stores the value and
 * refreshes the profile on success.
 */
package com.dralera.android.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;

final class SexSelectDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final ProfileActivity activity;
  final ConfirmDialog dialog;

  SexSelectDialogListener(ProfileActivity paramProfileActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramProfileActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public void onButtonClick(ConfirmDialog.ButtonType paramButtonType, String paramString)
  {
    // No button check is made, so every button here leads to a save request with the passed
    // string.
    this.dialog.dismiss();
    LoadingDialog localLoadingDialog = this.activity.getShowProgressHUD();
    List localList = new ArrayList();
    localList.add(new BasicNameValuePair("sex", paramString));
    localList.add(new BasicNameValuePair("_method", "POST"));
    String str = "send to server : " + localList.toString() + " sex is " + paramString;
    LogUtils.logDebug2();
    ApiClient.postForm("/users/info", localList, new UpdateSexCallback(this, "[UpdateUserInfo](/users/info)", paramString, localLoadingDialog));
  }
}
