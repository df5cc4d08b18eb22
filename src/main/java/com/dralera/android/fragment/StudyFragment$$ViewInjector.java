/*
 * Binds StudyFragment's recycler view and expandable layout by resource id. Both are required, so
 * if either view is absent injection fails with a message that names the field. reset clears both
 * references.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

// Generated code from Butter Knife. Do not modify!
public class StudyFragment$$ViewInjector<T extends StudyFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624104, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131624104, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131624432, "field 'mExpandableLayout'");
    target.mExpandableLayout = finder.castView(view, 2131624432, "field 'mExpandableLayout'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mExpandableLayout = null;
  }
}
