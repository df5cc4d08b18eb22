/*
 * Fills and clears a holder's tv field for ButterKnife. inject finds the required view with the
 * fixed id in source and casts it into tv, and reset sets tv back to null.
 */
package com.dralera.android.view;

import android.view.View;

import butterknife.ButterKnife;

public class ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder$$ViewInjector<T extends ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source,2131624368, "field 'tv'");
    target.tv = finder.castView(view, 2131624368, "field 'tv'");
  }

  @Override public void reset(T target) {
    target.tv = null;
  }
}
