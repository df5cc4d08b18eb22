/*
 * Handles the server reply to deleting a question. On data it shows success, removes the entry at
 * the long-clicked position from MyAskActivity.questions and refreshes the list adapter. A bad
 * status or a network failure only shows a failure text.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class DeleteProblemCallback extends ApiResponseHandler
{
  final DeleteProblemDialogListener listener;
  final LoadingDialog progressHUD;

  DeleteProblemCallback(DeleteProblemDialogListener paramDeleteProblemDialogListener, String paramString, LoadingDialog paramLoadingDialog)
  {
    super(paramString);
    this.listener = paramDeleteProblemDialogListener;
    this.progressHUD = paramLoadingDialog;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
  {
    this.progressHUD.showSuccess("删除成功");
    // The position is the one recorded at long-click time; the row removed is whatever sits at
    // that index when the reply arrives.
    this.listener.adapter.activity.questions.remove(this.listener.adapter.position);
    this.listener.adapter.activity.adapter.notifyDataSetChanged();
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
