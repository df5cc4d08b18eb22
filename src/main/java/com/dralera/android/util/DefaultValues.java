package com.dralera.android.util;

/**
 * Default values the screens stamp their records with.
 */
public final class DefaultValues {

	/** Now, in whole hours since 1970, as text. */
	public static String getTimeStamp() {
		return String.valueOf(System.currentTimeMillis() / 3600000L);
	}
}
