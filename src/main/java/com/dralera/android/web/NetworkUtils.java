/*
 * Reads the active network from the connectivity service, both to gate requests and to label
 * logged failures.
 */
package com.dralera.android.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
	/**
	 * returns "wifi" or the lower-cased extra info of the active network,
	 * or null on failure
	 */
	public static String getNetworkType(Context context) {
		String networkType = null;
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// Wi-Fi yields "wifi", and any other type yields its lower-cased extra info. Any
			// exception, such as no active network, yields null.
			networkType = info.getTypeName().toLowerCase();
			if (!networkType.equalsIgnoreCase("wifi")) {
				networkType = info.getExtraInfo().toLowerCase();
			}
		} catch(Exception ee) {
			networkType = null;
		}
		return networkType;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network counts as unavailable.
		return (info != null)? info.isAvailable() : false;
	}
}
