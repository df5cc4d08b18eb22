/*
 * Handles the year picker: any button closes the dialog and sends the chosen year through
 * sendYear. sendYear builds a form with the year as "chuzhong_year", the current subject from
 * SubjectUtil as "target_subject" and "_method" set to PUT. It posts that form to
 * /users/math/target with whatever handler it is given; here that handler is an
 * UpdateTargetYearCallback, which stores the year on success.
 */
package com.dralera.android.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.dralera.android.AppContext;
import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;

final class YearSelectDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final ProfileActivity activity;
  final ConfirmDialog dialog;

  YearSelectDialogListener(ProfileActivity paramProfileActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramProfileActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public void onButtonClick(ConfirmDialog.ButtonType paramButtonType, String paramString)
  {
    this.dialog.dismiss();
    LoadingDialog localLoadingDialog = this.activity.getShowProgressHUD();
    // The same string serves as the request value and as the year the callback stores.
    sendYear(paramString, new UpdateTargetYearCallback(this, "[UpdateTarget](/users/math/target)", localLoadingDialog, paramString));
  }

  /** The year's PUT /users/math/target, also sent by the study info screen's year picker. */
  static void sendYear(String paramString, ApiResponseHandler handler)
  {
    List localList = new ArrayList();
    AppContext.config.isVipEnabled();
    localList.add(new BasicNameValuePair("chuzhong_year", paramString));
    // The subject is read at send time, so the request carries whatever subject is saved at that
    // moment.
    localList.add(new BasicNameValuePair("target_subject", String.valueOf(SubjectUtil.getSubject())));
    localList.add(new BasicNameValuePair("_method", "PUT"));
    String str = "send to server : " + localList.toString() + " year is " + paramString;
    LogUtils.logDebug2();
    ApiClient.postForm("/users/math/target", localList, handler);
  }
}
