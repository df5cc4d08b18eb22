/*
 * Looks up the required view with the given id inside source, casts it and stores it in the
 * holder's tv field; reset clears that reference again.
 */
package com.dralera.android.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder$$ViewInjector<T extends ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624368, "field 'tv'");
    target.tv = finder.castView(view, 2131624368, "field 'tv'");
  }

  @Override public void reset(T target) {
    target.tv = null;
  }
}
