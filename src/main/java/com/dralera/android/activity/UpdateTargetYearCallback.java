/*
 * Handles the reply to the target year PUT sent by YearSelectDialogListener. On data it shows
 * success, stores the year under "user_year", refreshes ProfileActivity with initDate and logs an
 * analytics event. Failures only show a message.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class UpdateTargetYearCallback extends ApiResponseHandler
{
  final YearSelectDialogListener listener;
  final LoadingDialog progressHUD;
  final String year;

  UpdateTargetYearCallback(YearSelectDialogListener paramYearSelectDialogListener, String paramString1, LoadingDialog paramLoadingDialog, String paramString2)
  {
    super(paramString1);
    this.listener = paramYearSelectDialogListener;
    this.progressHUD = paramLoadingDialog;
    this.year = paramString2;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
    throws JSONException
  {
    this.progressHUD.showSuccess("保存成功");
    Database.putHash("user_year", this.year);
    this.listener.activity.initDate();
    Analytics.trackEvent("setting", "target-year", this.year, 3);
    // getInt throws JSONException when the reply lacks an integer "status". Because this runs
    // after the save and the refresh, those steps have already taken effect.
    String str = "update user target status:" + String.valueOf(paramJSONObject.getInt("status"));
    LogUtils.logDebug3();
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
