package com.dralera.android.activity;

import android.graphics.Bitmap;

import com.dralera.android.util.ImageUtil;

/**
 * Image-load callback that stores the loaded head image and shows it cropped to a circle.
 */
final class HeadImageLoadCallback extends com.a.a.b.f.d
{
  final PersonCentreActivity activity;

  HeadImageLoadCallback(PersonCentreActivity paramPersonCentreActivity)
  {
    this.activity = paramPersonCentreActivity;
  }

  @Override
  public void a(Bitmap paramBitmap)
  {
    // The image is saved to disk before it is displayed.
    ImageUtil.saveBitmap("dralera_head.png", paramBitmap);
    this.activity.headIcon.setImageBitmap(ImageUtil.toCircleBitmap(paramBitmap));
  }
}
