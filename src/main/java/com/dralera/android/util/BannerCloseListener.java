/*
 * Click handler for the banner's close button. It hands its stored layout to
 * BannerManager.hideBanner, which slides the banner away and deletes its message.
 */
package com.dralera.android.util;

import android.view.View;
import android.widget.RelativeLayout;

final class BannerCloseListener implements View.OnClickListener {
   final BannerManager manager;
   final RelativeLayout layout;

   BannerCloseListener(BannerManager manager, RelativeLayout layout) {
      this.manager = manager;
      this.layout = layout;
   }

   @Override
   public final void onClick(View view) {
      this.manager.hideBanner(this.layout);
   }
}
