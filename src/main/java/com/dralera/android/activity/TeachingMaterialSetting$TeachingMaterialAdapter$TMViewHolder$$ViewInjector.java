/*
 * Fills a list row holder's tag and desc text views from views found in the row, and nulls them
 * again on reset. It implements the injector interface directly, so no parent class fields are
 * bound first.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder$$ViewInjector<T extends TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, 2131624180, "field 'tag'");
    target.tag = finder.castView(view, 2131624180, "field 'tag'");
    view = finder.findRequiredView(source, 2131624175, "field 'desc'");
    target.desc = finder.castView(view, 2131624175, "field 'desc'");
  }

  @Override public void reset(T target) {

    target.tag = null;
    target.desc = null;
  }
}
