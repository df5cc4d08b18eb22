/*
 * Singleton that owns the shared progress dialog and its LoadingHandler. obtainHandler records the
 * caller's activity, which the handler uses for its dialogs, and returns the single handler.
 */
package com.dralera.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

public final class LoadingManager {
   static Activity activity;
   private static LoadingManager instance = new LoadingManager();
   ProgressDialog dialog = null;
   @SuppressLint({"HandlerLeak"})
   public Handler handler = new LoadingHandler(this);

   private LoadingManager() {
   }

   public static Handler obtainHandler(Activity activity) {
      LoadingManager.activity = activity;
      return instance.handler;
   }
}
