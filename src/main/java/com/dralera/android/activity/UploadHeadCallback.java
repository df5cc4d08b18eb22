/*
 * Handles the reply to a head picture upload. Success and failure each show a message on the
 * loading dialog. Upload progress is passed to the base handler and logged.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class UploadHeadCallback extends ApiResponseHandler
{
  /**
   * Typed as any Activity, so it can serve screens other than ProfileActivity; here it is only
   * stored.
   */
  final android.app.Activity activity;
  final LoadingDialog progressHUD;

  UploadHeadCallback(android.app.Activity paramProfileActivity, String paramString, LoadingDialog paramLoadingDialog)
  {
    super(paramString);
    this.activity = paramProfileActivity;
    this.progressHUD = paramLoadingDialog;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
  {
    String str = "/users/upload_head status:" + paramJSONObject;
    LogUtils.logDebug2();
    this.progressHUD.showSuccess("保存成功");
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

  @Override
  public void onProgress(int paramInt1, int paramInt2)
  {
    // Progress arrives as bytes written so far and total size, for example 512 of 2048 for a
    // quarter done.
    super.onProgress(paramInt1, paramInt2);
    String str = "onProgress :  bytesWritten is " + paramInt1 + " totalSize is " + paramInt2;
    LogUtils.logDebug2();
  }
}
