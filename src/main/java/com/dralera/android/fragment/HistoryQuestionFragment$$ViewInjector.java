/*
 * Binds the pull-to-refresh web view and the empty view of HistoryQuestionFragment by id in
 * inject, failing if either is missing, and nulls both fields in reset so no views are kept after
 * the layout goes.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class HistoryQuestionFragment$$ViewInjector<T extends HistoryQuestionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624705, "field 'mPullRefreshWebView'");
    target.mPullRefreshWebView = finder.castView(view, 2131624705, "field 'mPullRefreshWebView'");
    view = finder.findRequiredView(source, 2131624706, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, 2131624706, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    target.mPullRefreshWebView = null;
    target.mEmptyView = null;
  }
}
