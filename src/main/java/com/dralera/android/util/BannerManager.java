/*
 * Singleton that fills a banner layout from the first pending banner message and later hides it.
 * showBanner parses the messages into NewsItem objects with Gson. It then shows either an image
 * banner, finished asynchronously in BannerImageCallback, or a scrolling text marquee. The shown
 * item becomes the layout's tag, which hideBanner reads to delete the message after starting the
 * slide-out.
 */
package com.dralera.android.util;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dralera.android.model.NewsItem;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.sys.DraleraApp;
import com.dralera.lib.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public final class BannerManager {
   private static BannerManager instance = new BannerManager();
   /**
    * Created along with the singleton, so it binds to the looper of the thread that first loads
    * BannerManager, and delayed hides run there.
    */
   private final Handler handler = new Handler();

   private BannerManager() {
   }

   public static BannerManager getInstance() {
      return instance;
   }

   public final void showBanner(RelativeLayout layout) {
      ImageView imageView = (ImageView)layout.findViewById(R.id.show_banner_iv);
      TextView textView = (TextView)layout.findViewById(R.id.show_banner_tv);
      ((ImageView)layout.findViewById(R.id.banner_close)).setOnClickListener(new BannerCloseListener(this, layout));
      JSONArray messages = MessageProxy.getBannerMessages();
      GsonBuilder builder = new GsonBuilder();
      // Only NewsItem fields marked @Expose are filled from the JSON; all others keep their
      // defaults.
      builder.excludeFieldsWithoutExposeAnnotation();
      Gson gson = builder.create();
      Type type = (new BannerTypeToken(this)).getType();
      ArrayList list = (ArrayList)gson.fromJson(messages.toString(), type);
      // Only the first item is shown; an empty array hides the layout instead.
      if(list.size() > 0) {
         NewsItem item = (NewsItem)list.get(0);
         // The literal text "null" is treated like an empty URL, so such items fall back to the
         // text banner.
         if(!TextUtils.isEmpty(item.getImg_url()) && !"null".equals(item.getImg_url())) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            ImageHelper.displayHeadWithListener(imageView, item.getImg_url(), new BannerImageCallback(this, imageView, item, layout));
         } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0, 100.0F, 0, -100.0F, 2, 0.0F, 2, 0.0F);
            animation.setDuration(5000L);
            animation.setInterpolator(layout.getContext(), android.R.anim.linear_interpolator);
            animation.setRepeatMode(1);
            animation.setRepeatCount(-1);
            layout.setTag(item);
            layout.setVisibility(View.VISIBLE);
            textView.setText(item.getTitle());
            // A marquee scrolls only while the TextView is selected and single-line.
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setOnClickListener(new NewsClickListener(this, item));
         }
      } else {
         LogUtils.logInfo2();
         layout.setVisibility(View.GONE);
      }
   }

   public final void hideBanner(RelativeLayout layout) {
      Animation animation = AnimationUtils.loadAnimation(DraleraApp.getAppContext(), R.anim.slide_out_left);
      layout.startAnimation(animation);
      // HideViewRunnable runs 550 ms later on the handler's thread, after the slide-out has
      // started.
      this.handler.postDelayed(new HideViewRunnable(this, layout), 550L);
      NewsItem item = (NewsItem)layout.getTag();
      // Only a shown banner gets a tag, so a null tag skips the delete.
      if(item != null) {
         MessageProxy.deleteMessage(item.getId());
      }

   }
}
