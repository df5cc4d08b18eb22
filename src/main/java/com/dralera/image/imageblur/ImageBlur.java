/*
 * Blurs a bitmap through a native library loaded with the class, either in place or on a mutable
 * copy; a radius below 1 returns null.
 */
package com.dralera.image.imageblur;

import android.graphics.Bitmap;

public class ImageBlur {
	static {
		System.loadLibrary("ImageBlur");
	}

	public static Bitmap applyBlur(Bitmap src, int radius, boolean recycle) {
		Bitmap dst = recycle ? src : src.copy(src.getConfig(), true);

		if (radius < 1)
			return (null);

		blurBitMap(dst, radius);
		return (dst);
	}

	public native static void blurBitMap(Bitmap bitmap, int radius);
}
