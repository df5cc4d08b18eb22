package com.dralera.android.calendar;

/** One calendar cell: its date and the label under it. */
public class Day {
	public int year, month, dayOfMonth;
	public String lunar;

	@Override
	public boolean equals(Object o) {
		return o instanceof Day && ((Day) o).year == year && ((Day) o).month == month && ((Day) o).dayOfMonth == dayOfMonth;
	}

	@Override
	public int hashCode() {
		return year * 10000 + month * 100 + dayOfMonth;
	}
}
