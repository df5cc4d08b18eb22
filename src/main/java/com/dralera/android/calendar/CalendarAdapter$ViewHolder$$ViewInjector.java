/*
 * Binds the holder's dayTV field to the view with id date inside a day cell, and reset nulls it
 * again.
 */
package com.dralera.android.calendar;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dralera.android.R;

public class CalendarAdapter$ViewHolder$$ViewInjector<T extends CalendarAdapter$ViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {

    View view;
    // findRequiredView throws if a cell layout lacks the date view.
    view = finder.findRequiredView(source, R.id.date, "field 'dayTV'");
    target.dayTV = finder.castView(view, R.id.date, "field 'dayTV'");
  }

  @Override public void reset(T target) {

    target.dayTV = null;
  }
}
