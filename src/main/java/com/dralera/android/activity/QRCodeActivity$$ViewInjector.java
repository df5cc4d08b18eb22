/*
 * Binds QRCodeActivity's toolbar into mToolbar after the superclass injection, and clears it in
 * reset after the superclass reset. Nothing else is bound.
 */
package com.dralera.android.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.base.BaseActivity$$ViewInjector;

public class QRCodeActivity$$ViewInjector<T extends com.dralera.android.activity.QRCodeActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, 2131624167, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, 2131624167, "field 'mToolbar'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mToolbar = null;
    }
}
