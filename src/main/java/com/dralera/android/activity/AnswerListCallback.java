/*
 * Handles the server reply for a page of "problems" on MyAskActivity. The JSON array under
 * "problems" goes to createAnswerList together with the page index captured at construction.
 * Meanwhile the loading dialog shows a success text, a "no more" text for an empty page, or a
 * failure text for a bad status or a network error.
 */
package com.dralera.android.activity;

import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AnswerListCallback extends ApiResponseHandler
{
  final MyAskActivity activity;
  final int pageIndex;
  final LoadingDialog progressHUD;

  AnswerListCallback(MyAskActivity paramMyAskActivity, String paramString, LoadingDialog paramLoadingDialog, int paramInt)
  {
    super(paramString);
    this.activity = paramMyAskActivity;
    this.progressHUD = paramLoadingDialog;
    this.pageIndex = paramInt;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
    throws JSONException
  {
    paramJSONObject.toString();
    LogUtils.logInfo2();
    JSONArray localJSONArray = paramJSONObject.getJSONArray("problems");
    // An empty array still reaches createAnswerList below; only the dialog text differs.
    if (localJSONArray.length() > 0)
      this.progressHUD.showSuccess("获取成功");
    else
      this.progressHUD.showSuccess("没有更多");
    this.activity.createAnswerList(localJSONArray, this.pageIndex);
  }

  @Override
  public void handleStatus(int paramInt, JSONObject paramJSONObject)
    throws JSONException
  {
    super.handleStatus(paramInt, paramJSONObject);
    this.progressHUD.showFailureMessage("数据错误");
  }

  @Override
  public void onFailed(int paramInt)
  {
    super.onFailed(paramInt);
    this.progressHUD.showFailureMessage("网络错误");
  }
}
