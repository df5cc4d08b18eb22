package com.dralera.util;

import android.net.Uri;

/**
 * Checks on link texts.
 */
public final class UrlUtils {

	/** True for an http or https address with a host. */
	public static boolean isWebUrl(String text) {
		if (text == null) {
			return false;
		}
		Uri uri = Uri.parse(text.trim());
		return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
				&& uri.getHost() != null;
	}
}
