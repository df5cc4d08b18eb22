/*
 * Handles the reply to a nickname save. On data it stores the new nickname locally under "nick"
 * and shows success. A bad status or a network failure only shows a failure text and leaves the
 * stored nickname unchanged.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.storage.Database;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class UpdateNickNameCallback extends ApiResponseHandler
{
  final ProfileNickNameActivity activity;
  final String nickName;
  final LoadingDialog progressHUD;

  UpdateNickNameCallback(ProfileNickNameActivity paramProfileNickNameActivity, String paramString1, String paramString2, LoadingDialog paramLoadingDialog)
  {
    super(paramString1);
    this.activity = paramProfileNickNameActivity;
    this.nickName = paramString2;
    this.progressHUD = paramLoadingDialog;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
  {
    String str = "update user target status:" + paramJSONObject;
    // The stored value is the one captured when the request was made, not anything read from the
    // reply.
    Database.putHash("nick", this.nickName);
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
}
