package com.dralera.android.proxy;

import android.graphics.Bitmap;

import com.dralera.android.AppContext;
import com.dralera.android.util.ImageUtil;

/**
 * Saves a loaded head image as dralera_head.png.
 */
final class HeadImageLoadListener extends com.a.a.b.f.d {
    final UserInfoCallback owner;

    HeadImageLoadListener(UserInfoCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void a(Bitmap bitmap) {
        AppContext.getAppContext();
        ImageUtil.saveBitmap("dralera_head.png", bitmap);
    }
}
