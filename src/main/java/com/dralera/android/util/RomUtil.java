package com.dralera.android.util;

import android.os.Build;

/**
 * Tells the vendor ROMs whose launchers make their own shortcuts.
 */
public final class RomUtil {

	public static boolean isMiui() {
		return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isFlyme() {
		return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
	}
}
