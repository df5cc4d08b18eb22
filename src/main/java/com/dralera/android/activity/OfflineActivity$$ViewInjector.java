/*
 * Binds OfflineActivity's web view, exercise bar, root layout, loading overlay and the overlay's
 * text and spinner image by resource id after the base activity's bindings, and nulls all six in
 * reset. Each id is required, so a missing one fails during inject.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class OfflineActivity$$ViewInjector<T extends OfflineActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.exerciseBar, "field 'exerciseBar'");
    target.exerciseBar = finder.castView(view, R.id.exerciseBar, "field 'exerciseBar'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    // loadView is declared as a plain View, so the found view is stored without castView.
    target.loadView = view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void reset(T target) {
    // Clears the base fields first, mirroring the order in inject.
    super.reset(target);

    target.mWebView = null;
    target.exerciseBar = null;
    target.rl_root = null;
    target.loadView = null;
    target.tv_content = null;
    target.loading = null;
  }
}
