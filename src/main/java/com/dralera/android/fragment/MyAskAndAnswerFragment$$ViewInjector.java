/*
 * Binds the fragment's spinner and list fields to views found by resource id in the given source,
 * and nulls both fields again on reset.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dralera.chuzhong.R;

public class MyAskAndAnswerFragment$$ViewInjector<T extends com.dralera.android.fragment.MyAskAndAnswerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, so both views must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'loadingSpinner'");
    target.loadingSpinner = finder.castView(view, R.id.loading_spinner, "field 'loadingSpinner'");
    view = finder.findRequiredView(source, R.id.aalistview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.aalistview, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.loadingSpinner = null;
    target.mListView = null;
  }
}
