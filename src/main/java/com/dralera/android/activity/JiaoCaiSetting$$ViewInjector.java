/*
 * Binds the jiaocai_toolbar view into the mToolBar field of a JiaoCaiSetting screen after the base
 * activity's views are bound, and clears that field on reset. ButterKnife.inject(this) in
 * JiaoCaiSetting runs this binding.
 */
package com.dralera.android.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.base.BaseActivity$$ViewInjector;
import com.dralera.chuzhong.R;

public class JiaoCaiSetting$$ViewInjector<T extends JiaoCaiSetting> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The view is required, so a layout without jiaocai_toolbar makes ButterKnife fail with the
    // quoted field description rather than leave the field null.
    view = finder.findRequiredView(source, R.id.jiaocai_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.jiaocai_toolbar, "field 'mToolBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mToolBar = null;
  }
}
