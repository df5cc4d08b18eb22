/*
 * Binds the course list screen's toolbar and recycler view onto a CourseListActivity after the
 * base class's own bindings, and clears both again on reset. Both lookups use findRequiredView, so
 * a layout lacking either id fails during inject instead of leaving a null field.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class CourseListActivity$$ViewInjector<T extends CourseListActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
