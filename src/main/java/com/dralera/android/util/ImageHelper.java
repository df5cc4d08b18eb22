package com.dralera.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.dralera.lib.R;

/**
 * Wraps the image loader with a rounded-corner and a plain display option set.
 */
public final class ImageHelper {
   private static com.a.a.b.c_2 plainOptions;
   private static com.a.a.b.c_2 roundedOptions;
   private static int cornerSize = 0;
   private static String baseUrl = "http://cdn.example/static/assets/";

   public static String getBaseUrl() {
      return baseUrl;
   }

   public static void init(Context context) {
      // Configure the image loader only once
      if(!d_2.a().b()) {
         // Corner radius is read from resources and raised to at least 5 pixels; for example, 3
         // becomes 5.
         cornerSize = context.getResources().getDimensionPixelSize(R.dimen.head_corner_size);
         String message = "head_corner_size is " + cornerSize;
         LogUtils.logInfo2();
         if(cornerSize < 5) {
            cornerSize = 5;
         }

         roundedOptions = (new com.a.a.b.c_2.a_2()).a(R.drawable.download_default).a(new com.a.a.b.c.b_2(cornerSize)).b(R.drawable.download_default).c(R.drawable.download_default).a().b().a(true).b(true).c();
         plainOptions = (new com.a.a.b.c_2.a_2()).a(R.drawable.download_default).b(R.drawable.download_default).c(R.drawable.download_default).a().b().a(true).b(true).c();
         e_2 configuration = (new e_2.a_2(context)).a().b().c().a(com.a.a.b.a.g.LIFO).d().e();
         d_2.a().a(configuration);
      }

   }

   public static void displayHead(ImageView imageView, String url) {
      displayHeadWithOptions(imageView, url, roundedOptions);
   }

   public static void displayHeadWithOptions(ImageView imageView, String url, com.a.a.b.c_2 options) {
      // Empty or literal "null" URLs fall back to the default head image under the base URL.
      if(TextUtils.isEmpty(url) || url.equals("null")) {
         LogUtils.logError2();
         url = baseUrl + "appimg/head/" + "default_head.png";
      }

      // Head images hosted under the base URL are served from the bundled assets
      if(url.startsWith(baseUrl)) {
         int lastSlash = url.lastIndexOf("/");
         url.substring(lastSlash);
         LogUtils.logInfo2();
         d_2.a().a("assets://appimg/head/" + url.substring(lastSlash + 1), imageView, options);
      } else {
         d_2.a().a(url, imageView, options);
      }

   }

   /**
    * Unlike displayHead, no fallback or asset mapping is applied, so url is passed through as
    * given.
    */
   public static void displayHeadPlain(ImageView imageView, String url) {
      com.a.a.b.c_2 options = plainOptions;
      d_2.a().a(url, imageView, options);
   }

   public static void displayHeadWithListener(ImageView imageView, String url, com.a.a.b.f.a_2 listener) {
      d_2.a().a(url, imageView, plainOptions, listener);
   }

   public static void preloadImage(String url, com.a.a.b.f.a_2 listener) {
      d_2.a().a(url, listener);
   }

   public static void attachScrollListener(AbsListView listView) {
      // Passes list scrolling events to the image loader.
      listView.setOnScrollListener(new com.a.a.b.f.c_2(d_2.a()));
   }
}
