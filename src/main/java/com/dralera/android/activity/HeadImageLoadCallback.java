/*
 * Image-loader listener for the user's head picture. Each loaded bitmap is saved to
 * "dralera_head.png", then turned into a round bitmap and shown on the activity's headIcon.
 */
package com.dralera.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dralera.android.util.ImageUtil;

final class HeadImageLoadCallback extends SimpleImageLoadingListener
{
  final PersonCentreActivity activity;

  HeadImageLoadCallback(PersonCentreActivity paramPersonCentreActivity)
  {
    this.activity = paramPersonCentreActivity;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap paramBitmap)
  {
    // An empty address completes with no bitmap; the default head then stays.
    if (paramBitmap == null)
      return;
    ImageUtil.saveBitmap("dralera_head.png", paramBitmap);
    // The saved file holds the bitmap as loaded; only the displayed copy is rounded.
    this.activity.headIcon.setImageBitmap(ImageUtil.toRoundBitmap(paramBitmap));
  }
}
