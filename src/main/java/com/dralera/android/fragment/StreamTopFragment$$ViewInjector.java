/*
 * Binds StreamTopFragment's single image view field by resource id and clears it on reset. inject
 * fails if the view is missing or cannot be cast to the field's type.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class StreamTopFragment$$ViewInjector<T extends StreamTopFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131623962, "field 'mImageView'");
    target.mImageView = finder.castView(view, 2131623962, "field 'mImageView'");
  }

  @Override public void reset(T target) {
    target.mImageView = null;
  }
}
