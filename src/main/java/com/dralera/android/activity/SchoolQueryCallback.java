/*
 * Handles the reply to a school query on ProfileSchoolActivity. On data it records the fetch time
 * in queryCache under the query key, then passes the JSON to doWithQueryResult. Status messages
 * appear on the loading dialog only when showProgress was set.
 */
package com.dralera.android.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class SchoolQueryCallback extends ApiResponseHandler
{
  final ProfileSchoolActivity activity;
  final String key;
  final LoadingDialog progressHUD;
  final boolean showProgress;

  SchoolQueryCallback(ProfileSchoolActivity paramProfileSchoolActivity, String paramString1, String paramString2, boolean paramBoolean, LoadingDialog paramLoadingDialog)
  {
    super(paramString1);
    this.activity = paramProfileSchoolActivity;
    this.key = paramString2;
    this.showProgress = paramBoolean;
    this.progressHUD = paramLoadingDialog;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
    throws JSONException
  {
    // An empty or null key skips the cache entry, so such a query gets no fetch time recorded.
    if (!TextUtils.isEmpty(this.key))
    {
      JSONObject localJSONObject = new JSONObject();
      // Only the current time is stored in the cache entry, not the query result itself.
      localJSONObject.put("timestamp", System.currentTimeMillis());
      this.activity.queryCache.put(this.key, localJSONObject);
    }
    this.activity.doWithQueryResult(paramJSONObject);
    if (this.showProgress)
      this.progressHUD.showSuccess("数据已更新");
  }

  @Override
  public void handleStatus(int paramInt, JSONObject paramJSONObject)
    throws JSONException
  {
    super.handleStatus(paramInt, paramJSONObject);
    if (this.showProgress)
      this.progressHUD.showFailureMessage("数据出现一点问题");
  }

  @Override
  public void onFailed(int paramInt)
  {
    super.onFailed(paramInt);
    if (this.showProgress)
      this.progressHUD.showFailureMessage("网络不给力");
  }
}
