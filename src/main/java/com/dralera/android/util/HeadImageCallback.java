package com.dralera.android.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Saves a downloaded head image to local storage as "dralera_head.png".
 */
final class HeadImageCallback extends com.a.a.b.f.d {
   final Activity activity;

   HeadImageCallback(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(Bitmap bitmap) {
      Activity activity = this.activity;
      // The same file name is used every time, so each save replaces the previous head image.
      ImageUtil.saveImage("dralera_head.png", bitmap);
   }
}
