/*
 * Binds LoadingFragment's mSwipeRefreshLayout to the swipelayout view on inject, failing with the
 * field name when that view is absent, and nulls the field on reset.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dralera.chuzhong.R;

public class LoadingFragment$$ViewInjector<T extends LoadingFragment>
    implements ButterKnife.Injector<T>
{

  @Override
  public void inject(final Finder finder, final T target, Object source) {
    target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipelayout, "field 'mSwipeRefreshLayout'"), R.id.swipelayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void reset(T target) {
    target.mSwipeRefreshLayout = null;
  }
}
