/*
 * Binds the expandable layout of a CourseListFragment from its view, failing if it is absent, and
 * clears it in reset.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CourseListFragment$$ViewInjector<T extends CourseListFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mExpandableLayout = finder.castView((View) finder.findRequiredView(source, 2131624432, "field 'mExpandableLayout'"), 2131624432, "field 'mExpandableLayout'");
  }

  @Override public void reset(T target) {
    target.mExpandableLayout = null;
  }
}
