/*
 * Handles the reply to a target subject save on ProfileActivity. On data it may set the subject
 * flag, then stores the subject by name, shows success, refreshes the screen with initDate and
 * records an analytics event. Failures only show a message.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class UpdateTargetSubjectCallback extends ApiResponseHandler
{
  final ProfileActivity activity;
  final LoadingDialog progressHUD;
  final String subject;

  UpdateTargetSubjectCallback(ProfileActivity paramProfileActivity, String paramString1, String paramString2, LoadingDialog paramLoadingDialog)
  {
    super(paramString1);
    this.activity = paramProfileActivity;
    this.subject = paramString2;
    this.progressHUD = paramLoadingDialog;
  }

  @Override
  public void onData(JSONObject paramJSONObject)
  {
    String str = "/users/math/target" + paramJSONObject.toString() + "   clickContent is " + this.subject;
    LogUtils.logInfo2();
    // The flag is set to true only when the subject name contains neither of the two tested
    // characters and isRestrictedRegion is true. A name containing either character skips this
    // step, and nothing here clears the flag.
    if ((!this.subject.contains("文")) && (!this.subject.contains("理")) && (SubjectUtil.isRestrictedRegion()))
      SubjectUtil.saveSubjectFlag(true);
    SubjectUtil.saveSubjectByName(this.subject);
    this.progressHUD.showSuccess("保存成功");
    this.activity.initDate();
    Analytics.trackEvent("setting", "target-subject", this.subject, 3);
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
