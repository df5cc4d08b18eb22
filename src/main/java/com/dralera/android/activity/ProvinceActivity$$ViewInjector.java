/*
 * Binds ProvinceActivity's toolbar, side bar and the dialog TextView into their fields after the
 * superclass injection. reset clears them after the superclass reset. No click listeners are
 * attached here.
 */
package com.dralera.android.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralera.android.base.BaseActivity$$ViewInjector;
import com.dralera.widget.SideBar.SideBar;

public class ProvinceActivity$$ViewInjector<T extends com.dralera.android.activity.ProvinceActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, 2131624308, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, 2131624308, "field 'mToolbar'");
        view = finder.findRequiredView(source, 2131624310, "field 'sideBar'");
        target.sideBar = finder.castView(view, 2131624310, "field 'sideBar'");
        // dialog is a TextView, which initViews later hands to sideBar.setTextView.
        view = finder.findRequiredView(source, 2131624028, "field 'dialog'");
        target.dialog = finder.castView(view, 2131624028, "field 'dialog'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mToolbar = null;
        target.sideBar = null;
        target.dialog = null;
    }
}
