/*
 * Binds the title indicator, view pager and toolbar of a LunTanHistoryActivity after the base
 * activity's views are bound, and sets all three fields back to null on reset.
 * ButterKnife.inject(this) in that activity runs the binding.
 */
package com.dralera.android.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.base.BaseActivity$$ViewInjector;
import com.dralera.android.view.TitleIndicatorView;
import com.dralera.chuzhong.R;

public class LunTanHistoryActivity$$ViewInjector<T extends LunTanHistoryActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup is required. If the layout lacks the id, ButterKnife fails with the quoted field
    // description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.title_indicator, "field 'mTitleIndicatorView'");
    target.mTitleIndicatorView = finder.castView(view, R.id.title_indicator, "field 'mTitleIndicatorView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.luntan_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.luntan_toolbar, "field 'mToolBar'");
  }

  @Override public void reset(T target) {
    // super.reset runs first, and then the three fields bound in inject are cleared.
    super.reset(target);

    target.mTitleIndicatorView = null;
    target.mViewPager = null;
    target.mToolBar = null;
  }
}
