/*
 * Keeps the check-in days as a string set in the "checkin" preferences. isCheckedIn builds today's
 * yyyymmdd number and looks it up in that set.
 */
package com.dralera.android.calendar;

import android.content.SharedPreferences;

import com.dralera.android.AppContext;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** The checked-in days (yyyymmdd), as the server last listed them. */
final class CheckinRecord {
	private static SharedPreferences prefs() {
		return AppContext.getAppContext().getSharedPreferences("checkin", 0);
	}

	static boolean isMarked(int day) {
		return prefs().getStringSet("days", new HashSet<String>()).contains(String.valueOf(day));
	}

	static boolean isCheckedIn() {
		Calendar c = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. Month index 2 and day 5 give year*10000 + 305.
		return isMarked(c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH));
	}

	static void save(Set<String> days) {
		prefs().edit().putStringSet("days", days).apply();
	}
}
