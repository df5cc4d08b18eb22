package com.dralera.android.calendar;

import android.view.View;
import android.widget.AdapterView;

/** Day cells take taps without an action: the calendar only shows marked days. */
class DayClickListener implements AdapterView.OnItemClickListener {
	DayClickListener(CalendarActivity activity) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
