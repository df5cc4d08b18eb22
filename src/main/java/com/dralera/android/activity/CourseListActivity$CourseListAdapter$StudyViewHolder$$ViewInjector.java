/*
 * Fills a course-list row holder's fields from its inflated row view, and nulls them all again on
 * reset. Every lookup is optional, so one holder type can serve both the header layout and the
 * course layout. An id absent from the inflated layout leaves its field null rather than failing.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralera.android.R;

public class CourseListActivity$CourseListAdapter$StudyViewHolder$$ViewInjector<T extends CourseListActivity$CourseListAdapter$StudyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv, null);
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findOptionalView(source, R.id.course_flag, null);
    target.course_flag = finder.castView(view, R.id.course_flag, "field 'course_flag'");
    view = finder.findOptionalView(source, R.id.rl_button_left, null);
    target.rl_button_left = finder.castView(view, R.id.rl_button_left, "field 'rl_button_left'");
    view = finder.findOptionalView(source, R.id.rl_button_right, null);
    target.rl_button_right = finder.castView(view, R.id.rl_button_right, "field 'rl_button_right'");
    // cardButtonLayout is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findOptionalView(source, R.id.cardButtonLayout, null);
    target.cardButtonLayout = view;
  }

  @Override public void reset(T target) {
    target.tv = null;
    target.course_flag = null;
    target.rl_button_left = null;
    target.rl_button_right = null;
    target.cardButtonLayout = null;
  }
}
