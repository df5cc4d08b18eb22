/*
 * Handles the reply to a sex change sent from SexSelectDialogListener. On data it stores the value
 * under "sex", shows success and calls initDate on the profile activity reached through the
 * listener. Failures only show a message.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.storage.Database;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class UpdateSexCallback extends ApiResponseHandler
{
  final SexSelectDialogListener listener;
  final LoadingDialog progressHUD;
  final String sex;

  UpdateSexCallback(SexSelectDialogListener paramSexSelectDialogListener, String paramString1, String paramString2, LoadingDialog paramLoadingDialog)
  {
    super(paramString1);
    this.listener = paramSexSelectDialogListener;
    this.sex = paramString2;
    this.progressHUD = paramLoadingDialog;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
  {
    String str = "update user target status:" + paramJSONObject;
    Database.putHash("sex", this.sex);
    this.progressHUD.showSuccess("保存成功");
    // initDate runs after the local write, so anything it reads from storage already sees the new
    // value.
    this.listener.activity.initDate();
  }

  @Override
  public void handleStatus(int paramInt, JSONObject paramJSONObject)
    throws JSONException
  {
    super.handleStatus(paramInt, paramJSONObject);
    this.progressHUD.showFailureMessage("数据出现一点问题");
  }

  @Override
  public void onFailed(int paramInt)
  {
    super.onFailed(paramInt);
    this.progressHUD.showFailureMessage("网络不给力");
  }
}
