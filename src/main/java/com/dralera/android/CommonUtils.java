package com.dralera.android;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Asset reading, URL pieces, the platform version and day boundaries.
 */
public final class CommonUtils {

	public static byte[] readAssetBytes(Context context, String path) throws IOException {
		InputStream in = context.getAssets().open(path);
		try {
			return IOUtils.toByteArray(in);
		} finally {
			in.close();
		}
	}

	/** The asset as UTF-8 text, or null when it cannot be read. */
	public static String readAssetText(Context context, String path) {
		try {
			return new String(readAssetBytes(context, path), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** The file name a URL ends in (a CDN library such as jquery.min.js), or null. */
	public static String getHost(String url) {
		return Uri.parse(url).getLastPathSegment();
	}

	/** What follows the last dot of a file name, or null when there is none. */
	public static String getFileExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? null : name.substring(dot + 1);
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Midnight at the start of today. */
	public static Date getToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date getDateOneWeekAgo() {
		return new Date(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L);
	}
}
