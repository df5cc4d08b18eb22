/*
 * Wraps Universal Image Loader for the rest of the app. init configures the loader once and builds
 * a rounded and a plain option set. The display methods route URLs through one of these sets. init
 * must run before any display call, because both option fields stay null until it does.
 * displayHeadWithOptions also swaps empty URLs for a default head and maps base-URL images to
 * bundled assets.
 */
package com.dralera.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dralera.lib.R;

public final class ImageHelper {
   private static DisplayImageOptions plainOptions;
   private static DisplayImageOptions roundedOptions;
   /**
    * Corner radius in pixels for rounded heads; init reads it from resources and raises it to at
    * least 5.
    */
   private static int cornerSize = 0;
   private static String baseUrl = "http://cdn.example/static/assets/";

   public static String getBaseUrl() {
      return baseUrl;
   }

   public static void init(Context context) {
      // Configure the image loader only once
      if(!ImageLoader.getInstance().isInited()) {
         // getDimensionPixelSize converts the dimension to whole pixels for the current screen
         // density.
         cornerSize = context.getResources().getDimensionPixelSize(R.dimen.head_corner_size);
         String message = "head_corner_size is " + cornerSize;
         LogUtils.logInfo2();
         // For example, a resource resolving to 3 px becomes 5, while 8 px stays 8.
         if(cornerSize < 5) {
            cornerSize = 5;
         }

         // Both option sets cache in memory and on disk and show the same placeholder while
         // loading, for empty URIs and on failure; only this set rounds corners.
         roundedOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.download_default).displayer(new RoundedBitmapDisplayer(cornerSize)).showImageForEmptyUri(R.drawable.download_default).showImageOnFail(R.drawable.download_default).cacheInMemory().cacheOnDisc().cacheInMemory(true).cacheOnDisc(true).build();
         plainOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.download_default).showImageForEmptyUri(R.drawable.download_default).showImageOnFail(R.drawable.download_default).cacheInMemory().cacheOnDisc().cacheInMemory(true).cacheOnDisc(true).build();
         // LIFO ordering loads the most recently requested images first, on threads two steps
         // below normal priority.
         ImageLoaderConfiguration configuration = (new ImageLoaderConfiguration.Builder(context)).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
         ImageLoader.getInstance().init(configuration);
      }

   }

   public static void displayHead(ImageView imageView, String url) {
      displayHeadWithOptions(imageView, url, roundedOptions);
   }

   public static void displayHeadWithOptions(ImageView imageView, String url, DisplayImageOptions options) {
      // An empty URL or the text "null" is swapped for the default head under the base URL, which
      // the next branch then maps to assets.
      if(TextUtils.isEmpty(url) || url.equals("null")) {
         LogUtils.logError2();
         url = baseUrl + "appimg/head/" + "default_head.png";
      }

      // Head images hosted under the base URL are served from the bundled assets
      if(url.startsWith(baseUrl)) {
         int lastSlash = url.lastIndexOf("/");
         url.substring(lastSlash);
         LogUtils.logInfo2();
         ImageLoader.getInstance().displayImage("assets://appimg/head/" + url.substring(lastSlash + 1), imageView, options);
      } else {
         ImageLoader.getInstance().displayImage(url, imageView, options);
      }

   }

   public static void displayHeadPlain(ImageView imageView, String url) {
      DisplayImageOptions options = plainOptions;
      ImageLoader.getInstance().displayImage(url, imageView, options);
   }

   public static void displayHeadWithListener(ImageView imageView, String url, ImageLoadingListener listener) {
      ImageLoader.getInstance().displayImage(url, imageView, plainOptions, listener);
   }

   public static void preloadImage(String url, ImageLoadingListener listener) {
      ImageLoader.getInstance().loadImage(url, listener);
   }

   public static void attachScrollListener(AbsListView listView) {
      // The flags keep loading during touch scrolling but pause it during a fling.
      listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
   }
}
