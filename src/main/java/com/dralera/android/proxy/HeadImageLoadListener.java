/*
 * Receives the bitmap once a head image preloaded by UserInfoCallback finishes loading, and writes
 * it to storage through ImageUtil under a fixed file name.
 */
package com.dralera.android.proxy;

import android.graphics.Bitmap;
import android.view.View;

import com.dralera.android.AppContext;
import com.dralera.android.util.ImageUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Saves a loaded head image as dralera_head.png.
 */
final class HeadImageLoadListener extends SimpleImageLoadingListener {
    final UserInfoCallback owner;

    HeadImageLoadListener(UserInfoCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        AppContext.getAppContext();
        ImageUtil.saveBitmap("dralera_head.png", bitmap);
    }
}
