/*
 * Runnable that hides the given banner background layout by setting it to GONE, so it also takes
 * no layout space; the BannerManager is only stored.
 */
package com.dralera.android.util;

import android.view.View;
import android.widget.RelativeLayout;

final class HideViewRunnable implements Runnable {
    final BannerManager bannerMan;
    final RelativeLayout bannerBgView;

    HideViewRunnable(BannerManager backGroundView, RelativeLayout bgView) {
        bannerMan = backGroundView;
        bannerBgView = bgView;
    }

    public void run() {
        bannerBgView.setVisibility(View.GONE);
    }
}
