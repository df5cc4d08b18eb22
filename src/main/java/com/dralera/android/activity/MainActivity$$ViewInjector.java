/*
 * Binds MainActivity's four tab TextViews. inject first lets the parent injector bind its own
 * views, then looks up each required view by resource id and casts it into the matching field.
 * reset clears the parent's bindings before nulling the same four fields.
 */
package com.dralera.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralera.android.base.BaseActivity$$ViewInjector;

public class MainActivity$$ViewInjector<T extends MainActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The description string names the field, so the finder can report which binding failed if the
    // view is absent from the layout.
    view = finder.findRequiredView(source, 2131624218, "field 'tab1'");
    target.tab1 = finder.castView(view, 2131624218, "field 'tab1'");
    view = finder.findRequiredView(source, 2131624216, "field 'tab2'");
    target.tab2 = finder.castView(view, 2131624216, "field 'tab2'");
    view = finder.findRequiredView(source, 2131624217, "field 'tab3'");
    target.tab3 = finder.castView(view, 2131624217, "field 'tab3'");
    view = finder.findRequiredView(source, 2131624219, "field 'tab4'");
    target.tab4 = finder.castView(view, 2131624219, "field 'tab4'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
  }
}
