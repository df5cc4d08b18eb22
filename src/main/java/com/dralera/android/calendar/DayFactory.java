package com.dralera.android.calendar;

/** A day's label; no lunar table is at hand, so it is the Gregorian day number. */
class DayFactory {
	String getLunarDay(int year, int month, int day, boolean leap) {
		return String.valueOf(day);
	}
}
