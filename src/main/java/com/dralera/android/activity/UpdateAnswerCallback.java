/*
 * Handles the reply when AnswerQuestionActivity reloads answers. The "solutions" array goes to
 * createAnswer_List with the page index. A bad status shows a failure, and a network failure shows
 * a network message.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class UpdateAnswerCallback extends ApiResponseHandler
{
  final AnswerQuestionActivity activity;
  final int pageIndex;
  final LoadingDialog progressHUD;

  UpdateAnswerCallback(AnswerQuestionActivity paramAnswerQuestionActivity, String paramString, LoadingDialog paramLoadingDialog, int paramInt)
  {
    super(paramString);
    this.activity = paramAnswerQuestionActivity;
    this.progressHUD = paramLoadingDialog;
    this.pageIndex = paramInt;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
    throws JSONException
  {
    this.progressHUD.showSuccess("更新成功");
    paramJSONObject.toString();
    LogUtils.logInfo2();
    this.activity.createAnswer_List(paramJSONObject.getJSONArray("solutions"), this.pageIndex);
  }

  @Override
  public void handleStatus(int paramInt, JSONObject paramJSONObject)
    throws JSONException
  {
    super.handleStatus(paramInt, paramJSONObject);
    // A 400 with error_code 1001 gets its own alert saying the answer may have been deleted, then
    // returns before the generic failure text. optInt gives 0 when error_code is absent, so other
    // 400 replies take the generic path.
    if ((paramInt == 400) && (paramJSONObject.optInt("error_code") == 1001))
    {
      this.activity.showMessage("此回答不存在,可能已经被删除", MessageType.ALERT);
      this.progressHUD.showFailure();
      return;
    }
    super.handleStatus(paramInt, paramJSONObject);
    this.progressHUD.showFailureMessage("数据错误");
  }

  @Override
  public void onFailed(int paramInt)
  {
    super.onFailed(paramInt);
    this.progressHUD.showFailureMessage("网络中断");
  }
}
