/*
 * Renders a view into a PNG file under a share folder in the app's cache directory. It returns the
 * file's absolute path, or null when no non-empty file resulted. A WebView is drawn from its
 * captured picture, and other views from their drawing cache.
 */
package com.dralera.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;

import com.dralera.android.sys.DraleraApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotHelper {

    public static String captureView(View view) {
        return saveViewToFile(view);
    }

    private static String saveViewToFile(View view) {
        File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(DraleraApp.getAppContext());
        File shareDir = new File(cacheDir.getAbsolutePath() + "/share");
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }
        // The millisecond timestamp in the name gives each capture its own file.
        File tmpFile = new File(shareDir, "dralera-" + System.currentTimeMillis() + ".png");
        String msg = "savePath: " + tmpFile.getAbsolutePath();
        LogUtils.logDebug2();
        if (!tmpFile.exists()) {
            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bitmap bitmap;
        if ((view instanceof WebView)) {
            // The picture holds the page's full content, so the bitmap takes the picture's size
            // rather than the view's.
            Picture picture = ((WebView) view).capturePicture();
            bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            picture.draw(canvas);
        } else {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(1048576);
            view.buildDrawingCache();
            // Copies the cached image so the bitmap survives disabling the drawing cache below.
            bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getWidth(), view.getHeight());
            view.setDrawingCacheEnabled(false);
        }
        org.apache.commons.io.output.ByteArrayOutputStream byteStream = new org.apache.commons.io.output.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        byte[] bytes = byteStream.toByteArray();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmpFile);
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An existing but empty file, left by a failed write after createNewFile, also yields
        // null.
        if ((tmpFile.exists()) && (tmpFile.length() > 0L)) {
            return tmpFile.getAbsolutePath();
        }
        return null;
    }
}
