/*
 * A time less than an hour ago gets a relative text. Otherwise the pattern leaves out the year for
 * the current year, and the date for today.
 */
package com.dralera.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Display form of a time in milliseconds, relative when it is recent.
 */
public final class TimeUtils {

	public static String formatTime(long millis) {
		long diff = System.currentTimeMillis() - millis;
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		}
		// A future time has a negative diff and skips both relative cases.
		if (diff >= 0 && diff < 60 * 60 * 1000L) {
			// Whole minutes come from integer division, so 90 s ago gives "1分钟前".
			return diff / (60 * 1000L) + "分钟前";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd";
		} else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
	}
}
