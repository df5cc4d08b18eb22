/*
 * Image-load listener for a banner picture. Once the bitmap arrives, it puts the bitmap into the
 * banner's ImageView and makes the image open the item through BannerImageClickListener. It then
 * tags the layout with the banner item, makes the layout visible and slides it in.
 */
package com.dralera.android.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dralera.android.model.NewsItem;
import com.dralera.android.sys.DraleraApp;
import com.dralera.lib.R;

final class BannerImageCallback extends SimpleImageLoadingListener {
   final BannerManager manager;
   final ImageView imageView;
   final NewsItem banner;
   final RelativeLayout layout;

   BannerImageCallback(BannerManager manager, ImageView imageView, NewsItem banner, RelativeLayout layout) {
      this.manager = manager;
      this.imageView = imageView;
      this.banner = banner;
      this.layout = layout;
   }

   @Override
   public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
      // A null bitmap reaches only the stub logger, so the layout is neither shown nor tagged.
      if(bitmap == null) {
         LogUtils.logError2();
      } else {
         this.imageView.setImageBitmap(bitmap);
         this.imageView.setOnClickListener(new BannerImageClickListener(this));
         this.layout.setVisibility(View.VISIBLE);
         // hideBanner reads this tag to find which message to delete.
         this.layout.setTag(this.banner);
         Animation animation = AnimationUtils.loadAnimation(DraleraApp.getAppContext(), R.anim.slide_in_left);
         this.layout.startAnimation(animation);
      }
   }
}
