/*
 * Binds DebugActivity's toolbar and description text view after the base activity's bindings, and
 * clears both after the base reset.
 */
package com.dralera.android.preference;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.base.BaseActivity$$ViewInjector;

public class DebugActivity$$ViewInjector<T extends com.dralera.android.preference.DebugActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // The superclass binds the BaseActivity fields first; without this call they would stay unset.
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131624167, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, 2131624167, "field 'mToolBar'");
    view = finder.findRequiredView(source, 2131624175, "field 'descTextView'");
    target.descTextView = finder.castView(view, 2131624175, "field 'descTextView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mToolBar = null;
    target.descTextView = null;
  }
}
