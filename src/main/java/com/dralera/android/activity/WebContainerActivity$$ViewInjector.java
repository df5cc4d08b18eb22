/*
 * Binds the web activity's toolbar, web view, progress bar and swipe refresh layout to required
 * views in the source, after the base injector runs; reset nulls the same four fields. No
 * listeners are set here, because the activity wires refresh and navigation itself in onCreate. A
 * missing id makes inject fail instead of leaving a field null.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.base.BaseActivity$$ViewInjector;

public class WebContainerActivity$$ViewInjector<T extends WebContainerActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131624167, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, 2131624167, "field 'mToolBar'");
    view = finder.findRequiredView(source, 2131624164, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131624164, "field 'mWebView'");
    view = finder.findRequiredView(source, 2131624165, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131624165, "field 'mProgressBar'");
    view = finder.findRequiredView(source, 2131624163, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131624163, "field 'mSwipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mToolBar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
  }
}
