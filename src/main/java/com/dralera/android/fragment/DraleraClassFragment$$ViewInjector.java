/*
 * Binds the four view fields of a DraleraClassFragment by finding each view in the source by its
 * resource id and casting it to the field's type; reset sets the same four fields back to null.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class DraleraClassFragment$$ViewInjector<T extends DraleraClassFragment> implements Injector<T> {
  /**
   * findRequiredView fails with an error that names the field when the id is absent, so a
   * completed inject has set every field to a non-null view.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624238, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131624238, "field 'mProgressBar'");
    view = finder.findRequiredView(source, 2131624544, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131624544, "field 'mWebView'");
    view = finder.findRequiredView(source, 2131624193, "field 'mLoading'");
    target.mLoading = finder.castView(view, 2131624193, "field 'mLoading'");
    view = finder.findRequiredView(source, 2131624163, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131624163, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clears every bound view, which is why DraleraClassFragment null-checks these fields in
   * callbacks.
   */
  @Override public void reset(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
    target.mLoading = null;
    target.mSwipeRefreshLayout = null;
  }
}
