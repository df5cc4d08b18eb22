/*
 * Binds a card view holder's image field by resource id when the holder is built, and clears it on
 * reset. The id must exist in the item view or the required lookup fails.
 */
package com.dralera.android.reading;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class AnswerCardFragment$CardAdapter$CardViewHolder$$ViewInjector<T extends AnswerCardFragment.CardAdapter.CardViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131623962, "field 'image'");
    target.image = finder.castView(view, 2131623962, "field 'image'");
  }

  @Override public void reset(T target) {
    target.image = null;
  }
}
