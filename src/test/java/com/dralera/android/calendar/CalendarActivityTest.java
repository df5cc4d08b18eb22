/*
 * Checks the month grid that CalendarAdapter builds for a context, a month offset and a base year
 * and month. Each case sets up a throwaway Activity only to supply the context, then reads the
 * cell count, the first cell and the selected day.
 */
package com.dralera.android.calendar;

import android.content.Intent;
import android.widget.TextView;

import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.activity.SignInPrivilegeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

		@Test
	public void monthGridsPadToWholeWeeksAcrossYearEnds() {
		// 2026-02 starts on Sunday and has 28 days: exactly 4 weeks, padded to 35 cells
		CalendarAdapter feb = new CalendarAdapter(Robolectric.setupActivity(android.app.Activity.class), 0, 2026, 2);
		// The count is 35 and not 28, so a month that fills exactly four rows still gets a fifth
		// row of cells.
		assertEquals(35, feb.getCount());
		// No leading cells here, because the month's first day already falls on the grid's first
		// column.
		assertEquals(1, feb.getDay(0).dayOfMonth);
		// December 2026 + 1 month is January 2027, whose leading cells are December 2026
		CalendarAdapter jan = new CalendarAdapter(Robolectric.setupActivity(android.app.Activity.class), 1, 2026, 12);
		assertEquals(2027, jan.getSelectedDay().year);
		assertEquals(1, jan.getSelectedDay().month);
		// January 2027 begins on a Friday. The five leading cells, Sunday to Thursday, are
		// therefore December 27 to December 31, 2026.
		Day first = jan.getDay(0);
		assertEquals(2026, first.year);
		assertEquals(12, first.month);
		assertEquals(27, first.dayOfMonth);
		// January 2026 - 1 month is December 2025
		CalendarAdapter dec = new CalendarAdapter(Robolectric.setupActivity(android.app.Activity.class), -1, 2026, 1);
		assertEquals(2025, dec.getSelectedDay().year);
		assertEquals(12, dec.getSelectedDay().month);
		// March 2024 begins on a Friday and has 31 days. Five leading cells plus 31 days make 36,
		// which needs six rows of seven, or 42 cells.
		assertEquals(42, new CalendarAdapter(Robolectric.setupActivity(android.app.Activity.class), 0, 2024, 3).getCount());
	}
}
