/*
 * Handles a login response and forwards each outcome to AccountBindHelper.callback whenever one is
 * set. On success it marks the user authenticated, records an event, refreshes user info and
 * passes the response on. Failures become showError or handleStatus calls with code 45 or -200.
 */
package com.dralera.android.util;

import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback extends ApiResponseHandler {
   LoginCallback(String tag) {
      super(tag);
   }

   @Override
   public final void onFailed(int statusCode) {
      super.onFailed(statusCode);
      String message;
      // Status 0 gets its own network message and any other status a generic retry message; both
      // are shown with code 45.
      if(statusCode == 0) {
         message = "网络发生了一点点小错误,检查一下是不是没有网络连接呢~";
      } else {
         message = "网络出了一点点错误,重试一下吧";
      }

      if(AccountBindHelper.callback != null) {
         AccountBindHelper.callback.showError(45, message);
      }

   }

   @Override
   public final void onData(JSONObject response) {
      if(AccountBindHelper.callback != null) {
         try {
            if(response.optBoolean("success", false)) {
               // The response is tagged with "social" = "5" before it reaches the callback.
               response.put("social", "5");
               Database.putHash("is_authenticated", "1");
               AccountBindHelper.recordEvent("auth-succeed", "device");
               SessionManager.updateUserInfo();
               AccountBindHelper.callback.onData(response);
            } else {
               AccountBindHelper.callback.handleStatus(-200, (JSONObject)null);
            }
         } catch (Exception e) {
            AccountBindHelper.callback.handleStatus(-200, (JSONObject)null);
            e.printStackTrace();
         }
      }

   }

   @Override
   public final void handleStatus(int statusCode, JSONObject response) throws JSONException {
      super.handleStatus(statusCode, response);
      if(AccountBindHelper.callback != null) {
         AccountBindHelper.callback.showError(-200, "好遗憾啊,出了一点点错误:" + response.optString("reason"));
      }

   }
}
