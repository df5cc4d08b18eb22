/*
 * Holds a cell's day text view, found once by injection and stored on the cell as its tag.
 */
package com.dralera.android.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.R;

class CalendarAdapter$ViewHolder {

    @InjectView(R.id.date)
    TextView dayTV;

    public CalendarAdapter$ViewHolder(View view) {
        ButterKnife.inject(this,view);
    }
}
