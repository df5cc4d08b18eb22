package com.dralera.android.calendar;

import java.util.Calendar;

/** Month lengths and weekday offsets; months are 1-based, 0 meaning the previous December. */
class CalendarMath {
	private static final int[] DAYS = { 31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	boolean isLeapYear(int year) {
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

	int getDaysInMonth(boolean leap, int month) {
		return month == 2 && leap ? 29 : DAYS[month];
	}

	/** Weekday of the month's first day, Sunday being 0. */
	int getFirstDayOfWeek(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
