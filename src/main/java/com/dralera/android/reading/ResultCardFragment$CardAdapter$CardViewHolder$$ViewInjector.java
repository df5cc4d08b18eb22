/*
 * Sets and clears the card view holder's image field from the view with id R.id.image. The card
 * adapter assigns that id to the icon it builds in code, and the lookup fails if the id is absent.
 */
package com.dralera.android.reading;

import com.dralera.android.R;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ResultCardFragment$CardAdapter$CardViewHolder$$ViewInjector<T extends ResultCardFragment$CardAdapter$CardViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.image = null;
  }
}
