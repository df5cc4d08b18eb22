/*
 * Binds the activity's toolbar, list and next-button fields to views found in the source, after
 * the base injector has filled the inherited fields. It also routes the button's clicks to the
 * activity's nextClick. Each lookup goes through findRequiredView, so a layout lacking one of
 * these ids makes inject fail instead of leaving a field null.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralera.android.base.BaseActivity$$ViewInjector;

public class TeachingMaterialSetting$$ViewInjector<T extends TeachingMaterialSetting> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131624167, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, 2131624167, "field 'mToolBar'");
    view = finder.findRequiredView(source, 2131624104, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131624104, "field 'mRecyclerView'");
    // The single view found here is both cast into next_btn and given the click listener, so the
    // field and the handler always refer to the same button.
    view = finder.findRequiredView(source, 2131624205, "field 'next_btn' and method 'nextClick'");
    target.next_btn = finder.castView(view, 2131624205, "field 'next_btn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.nextClick(v);
        }
      });
  }

  /**
   * Runs the base reset first, then nulls only the three fields this injector set.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.next_btn = null;
  }
}
