/*
 * Binds only the toolbar of OthersQuestionsActivity, after the base injector's bindings, and nulls
 * it on reset. If the layout lacks R.id.toolbar, the lookup fails with the "field 'mToolBar'"
 * description.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class OthersQuestionsActivity$$ViewInjector<T extends OthersQuestionsActivity> extends BaseActivity$$ViewInjector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mToolBar = null;
    }
}
