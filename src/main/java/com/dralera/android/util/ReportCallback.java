/*
 * Handles the reply to ReportTask's report request and forwards results to
 * AccountBindHelper.callback whenever one is set. On success it records events chosen by the
 * task's type, marks the user authenticated and refreshes user info before passing the response
 * on. An unsuccessful body shows the server's reason, while network or status failures become
 * handleStatus calls with code 45 or -200.
 */
package com.dralera.android.util;

import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

final class ReportCallback extends ApiResponseHandler {
   final ReportTask task;

   ReportCallback(ReportTask task, String tag) {
      super(tag);
      this.task = task;
   }

   @Override
   public final void onFailed(int statusCode) {
      if(AccountBindHelper.callback != null) {
         AccountBindHelper.callback.handleStatus(45, (JSONObject)null);
      }

   }

   @Override
   public final void onData(JSONObject response) {
      response.toString();
      if(AccountBindHelper.callback != null) {
         if(response.optBoolean("success", false)) {
            // Types 1 to 4 each pick a bind event name and a provider label; any other type, such
            // as 0, records only auth-succeed with the label "Unkown".
            switch(this.task.type) {
            case 1:
               AccountBindHelper.recordBindEvent("bindQQ", this.task.userInfo);
               AccountBindHelper.recordEvent("auth-succeed", "QQ");
               break;
            case 2:
               AccountBindHelper.recordBindEvent("bindWeibo", this.task.userInfo);
               AccountBindHelper.recordEvent("auth-succeed", "Weibo");
               break;
            case 3:
               AccountBindHelper.recordBindEvent("bindRenren", this.task.userInfo);
               AccountBindHelper.recordEvent("auth-succeed", "Renren");
               break;
            case 4:
               AccountBindHelper.recordBindEvent("bindPhone", this.task.userInfo);
               AccountBindHelper.recordEvent("auth-succeed", "phone");
               break;
            default:
               AccountBindHelper.recordEvent("auth-succeed", "Unkown");
            }

            Database.putHash("is_authenticated", "1");
            SessionManager.updateUserInfo();

            // An exception from the callback is only printed, after authentication has already
            // been stored.
            try {
               AccountBindHelper.callback.onData(response);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            AccountBindHelper.callback.showError(-200, "好遗憾啊,出了一点点错误:" + response.optString("reason"));
         }

      }
   }

   @Override
   public final void handleStatus(int statusCode, JSONObject response) {
      if(AccountBindHelper.callback != null) {
         AccountBindHelper.callback.handleStatus(-200, (JSONObject)null);
      }

   }
}
