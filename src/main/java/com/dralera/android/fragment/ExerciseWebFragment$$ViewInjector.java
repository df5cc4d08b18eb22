/*
 * Binds the fragment's six view fields from its layout and clears them again. inject looks up each
 * view by id through the Finder and casts it to the field's type. reset nulls every field so the
 * fragment holds no views once its layout is released.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class ExerciseWebFragment$$ViewInjector<T extends ExerciseWebFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so each of
    // these views must exist in the fragment's layout.
    view = finder.findRequiredView(source, 2131624196, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131624196, "field 'mWebView'");
    view = finder.findRequiredView(source, 2131624195, "field 'exerciseBar'");
    target.exerciseBar = finder.castView(view, 2131624195, "field 'exerciseBar'");
    view = finder.findRequiredView(source, 2131624194, "field 'rl_root'");
    target.rl_root = finder.castView(view, 2131624194, "field 'rl_root'");
    // loadView is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, 2131624232, "field 'loadView'");
    target.loadView = view;
    view = finder.findRequiredView(source, 2131624230, "field 'tv_content'");
    target.tv_content = finder.castView(view, 2131624230, "field 'tv_content'");
    view = finder.findRequiredView(source, 2131624193, "field 'loading'");
    target.loading = finder.castView(view, 2131624193, "field 'loading'");
  }

  @Override public void reset(T target) {
    target.mWebView = null;
    target.exerciseBar = null;
    target.rl_root = null;
    target.loadView = null;
    target.tv_content = null;
    target.loading = null;
  }
}
