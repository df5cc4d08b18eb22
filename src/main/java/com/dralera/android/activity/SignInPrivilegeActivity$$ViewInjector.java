/*
 * Binds the sign-in screen's toolbar and sign button onto the activity's fields and routes button
 * taps to goSignClick. reset clears both fields after the parent injector's reset.
 */
package com.dralera.android.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class SignInPrivilegeActivity$$ViewInjector<T extends SignInPrivilegeActivity> extends BaseActivity$$ViewInjector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base injector runs first, so fields declared on BaseActivity are bound before this
        // screen's own views.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.sign_in_toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.sign_in_toolbar,"field 'mToolBar'");
        // The description string only appears in the exception message when the id is missing or
        // the cast fails.
        view = finder.findRequiredView(source, R.id.sign_btn, "field 'sign_btn' and method 'goSignClick'");
        target.sign_btn = finder.castView(view, R.id.sign_btn,"field 'sign_btn'");
        // The debouncing listener drops rapid repeat taps, so one burst of taps starts the
        // calendar screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.goSignClick();
            }
        });
    }

    public void reset(T target) {
        super.reset(target);
        target.mToolBar = null;
        target.sign_btn = null;
    }
}
