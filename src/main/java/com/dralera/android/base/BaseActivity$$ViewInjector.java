package com.dralera.android.base;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Butter Knife injector of BaseActivity, which has no injected views; the screens' injectors
 * extend it.
 */
public class BaseActivity$$ViewInjector<T extends BaseActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
  }

  @Override public void reset(T target) {
  }
}
