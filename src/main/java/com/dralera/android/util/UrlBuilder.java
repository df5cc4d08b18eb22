package com.dralera.android.util;

import android.net.Uri;

/**
 * Makes a path with a query safe to append to a base URL: query values such as 全国 are
 * percent-encoded as UTF-8, the separators stay.
 */
public final class UrlBuilder {

	public static String build(String path) {
		return Uri.encode(path, "/?&=");
	}
}
