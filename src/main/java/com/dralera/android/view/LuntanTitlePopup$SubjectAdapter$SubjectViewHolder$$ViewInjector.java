/*
 * Sets and clears the holder's tv field for ButterKnife. inject finds the required view by its
 * fixed id and casts it to the field's SizeAdjustingTextView type, and reset nulls it.
 */
package com.dralera.android.view;

import android.view.View;

import butterknife.ButterKnife;

public class LuntanTitlePopup$SubjectAdapter$SubjectViewHolder$$ViewInjector<T extends LuntanTitlePopup$SubjectAdapter$SubjectViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624368, "field 'tv'");
    target.tv = finder.castView(view, 2131624368, "field 'tv'");
  }

  @Override public void reset(T target) {
    target.tv = null;
  }
}
