/*
 * Opens the news screen for the banner held by the owning BannerImageCallback, passing the item as
 * a serializable extra under the key "news_url".
 */
package com.dralera.android.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralera.android.activity.NewsActivity;
import com.dralera.android.sys.DraleraApp;

final class BannerImageClickListener implements View.OnClickListener {
   final BannerImageCallback callback;

   BannerImageClickListener(BannerImageCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("news_url", this.callback.banner);
      Intent intent = new Intent(DraleraApp.getAppContext(), NewsActivity.class);
      intent.putExtras(bundle);
      // Starting an activity from the application context rather than from an activity requires
      // FLAG_ACTIVITY_NEW_TASK.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      DraleraApp.getAppContext().startActivity(intent);
   }
}
