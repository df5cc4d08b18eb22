package com.dralera.android.util;

import android.content.Context;

/**
 * Display sizes in pixels.
 */
public final class ScreenUtils {

	/** Rounds to the nearest pixel: 50dp at density 1.5 gives 75. */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
