/*
 * Binds CalendarActivity's annotated fields to views in the inflated layout by id, after the base
 * activity's own bindings. Three of those views also get click listeners that forward to activity
 * methods. reset nulls the same fields again, so inject and reset must list the same members.
 */
package com.dralera.android.calendar;

import android.view.View;

import butterknife.ButterKnife;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class CalendarActivity$$ViewInjector<T extends CalendarActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector runs first so inherited fields are bound before this class adds its own.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent. The quoted text names the field in that error,
    // and castView checks the view's type against the field.
    view = finder.findRequiredView(source, R.id.calendar_current_month, "field 'currentMonth'");
    target.currentMonth = finder.castView(view, R.id.calendar_current_month, "field 'currentMonth'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.calendar_flipper, "field 'flipper'");
    target.flipper = finder.castView(view, R.id.calendar_flipper, "field 'flipper'");
    // The description names both the field and the click method because one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.signin_tv, "field 'signIn' and method 'signInClick'");
    target.signIn = finder.castView(view, R.id.signin_tv, "field 'signIn'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap runs signInClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signInClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_status_tv, "field 'loginStatus'");
    target.loginStatus = finder.castView(view, R.id.login_status_tv, "field 'loginStatus'");
    // Fields typed as plain View are assigned directly, with no cast step.
    view = finder.findRequiredView(source, R.id.divider_shadow, "field 'ncedge'");
    target.ncedge = view;
    view = finder.findRequiredView(source, R.id.calendar_header, "field 'calendarHeader'");
    target.calendarHeader = view;
    view = finder.findRequiredView(source, R.id.dash_divider, "field 'dashview'");
    target.dashview = view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.content_layout = view;
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'loading_spinner'");
    target.loading_spinner = view;
    view = finder.findRequiredView(source, R.id.calendar_prev_month, "field 'prevMonth' and method 'enterPrevMonth'");
    target.prevMonth = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.enterPrevMonth(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.calendar_next_month, "field 'nextMonth' and method 'enterNextMonth'");
    target.nextMonth = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.enterNextMonth(p0);
        }
      });
  }

  /**
   * Clears every field bound in inject after the base reset. The click listeners set on the views
   * are not removed here.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.currentMonth = null;
    target.mToolBar = null;
    target.flipper = null;
    target.signIn = null;
    target.loginStatus = null;
    target.ncedge = null;
    target.calendarHeader = null;
    target.dashview = null;
    target.content_layout = null;
    target.loading_spinner = null;
    target.prevMonth = null;
    target.nextMonth = null;
  }
}
