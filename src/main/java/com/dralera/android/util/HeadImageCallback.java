/*
 * Image-load listener that acts only when loading completes, passing the loaded bitmap to
 * ImageUtil.saveBitmap under a fixed file name.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Saves a downloaded head image to local storage as "dralera_head.png".
 */
final class HeadImageCallback extends SimpleImageLoadingListener {
   final Activity activity;

   HeadImageCallback(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
      Activity activity = this.activity;
      // The bitmap is passed on without a null check, so a null result goes straight to
      // ImageUtil.saveBitmap.
      ImageUtil.saveBitmap("dralera_head.png", bitmap);
   }
}
