/*
 * Binds three views of a CommunityModuleFragment from an inflated layout into its fields, and
 * clears them again in reset.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CommunityModuleFragment$$ViewInjector<T extends CommunityModuleFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // These are required lookups, so a missing view fails at once with the quoted field in the
    // error; castView converts each view to the field's type.
    target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, 2131624103, "field 'mSwipeRefreshLayout'"), 2131624103, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, 2131624104, "field 'mRecyclerView'"), 2131624104, "field 'mRecyclerView'");
    target.pb_loading = finder.castView((View) finder.findRequiredView(source, 2131624105, "field 'pb_loading'"), 2131624105, "field 'pb_loading'");
  }

  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.pb_loading = null;
  }
}
