/*
 * Binds OffLineManagerActivity's toolbar, offline RecyclerView and empty-state TextView by
 * resource id on top of the base activity's bindings, and nulls the same three fields in reset.
 * findRequiredView makes each lookup mandatory, so a layout lacking any of these ids fails during
 * inject.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class OffLineManagerActivity$$ViewInjector<T extends OffLineManagerActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // Runs the base activity's bindings before these three.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.offline_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.offline_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_tv, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    // Clears the base bindings first, then the three fields set in inject.
    super.reset(target);

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
