/*
 * Runnable that sends a GET to /oauth/report with the given parameters and lets ReportCallback
 * handle the reply. The task keeps type and userInfo so that callback can read them.
 */
package com.dralera.android.util;

import com.loopj.android.http.RequestParams;
import com.dralera.android.web.ApiClient;

import org.json.JSONObject;

final class ReportTask implements Runnable {
   final int type;
   final RequestParams params;
   final JSONObject userInfo;

   ReportTask(RequestParams params, int type, JSONObject userInfo) {
      this.params = params;
      this.type = type;
      this.userInfo = userInfo;
   }

   @Override
   public final void run() {
      ApiClient.get("/oauth/report", this.params, new ReportCallback(this, "[OAuth](/oauth/report)"));
   }
}
