/*
 * Provides the app's picture folder and writes or reshapes bitmaps for it. The head image and
 * saved bitmaps both live in that folder. saveBitmap logs write failures to analytics instead of
 * throwing them.
 */
package com.dralera.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.sys.DraleraApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's picture folder (head image, photos to upload) and bitmap helpers.
 */
public final class ImageUtil {

	public static File getImageDir() {
		Context context = DraleraApp.getAppContext();
		// getExternalFilesDir returns null when shared storage is unavailable, and then internal
		// storage is used. mkdirs runs on every call so the folder returned exists.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(context.getFilesDir(), "images");
		}
		dir.mkdirs();
		return dir;
	}

	public static File getHeadFile() {
		return new File(getImageDir(), "dralera_head.png");
	}

	/** Writes the bitmap as PNG under the given name in the picture folder. */
	public static void saveBitmap(String name, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(getImageDir(), name));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Analytics.logException("[ImageUtil] saveBitmap", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// nothing left to write
				}
			}
		}
	}

	/** The centre square of the bitmap cut to a circle. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// The shorter side sets the size. A 300x200 bitmap gives a 200x200 output cut from x 50 to
		// x 250.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
