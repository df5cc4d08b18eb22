/*
 * Binds two views of a CommunityFragment to its fields and clears them again. inject looks up
 * R.id.title_indicator and R.id.viewpager in the source, casts each view and assigns it.
 * findRequiredView fails with the quoted field name when a view is missing. reset sets both fields
 * to null.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dralera.android.R;

/**
 * Injects the view fields of {@link CommunityFragment} annotated with {@link butterknife.InjectView @InjectView}.
 */
public class CommunityFragment$$ViewInjector<T extends CommunityFragment> implements Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {

        View view;
        // InjectViews
        view = finder.findRequiredView(source, R.id.title_indicator, "field 'titleIndicatorView'");
        target.titleIndicatorView = finder.castView(view, R.id.title_indicator, "field 'titleIndicatorView'");

        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");

    }

    @Override
    public void reset(T target) {

        // InjectViews
        target.titleIndicatorView = null;
        // Clearing both references stops the fragment from holding views after they are destroyed.
        target.mViewPager = null;
    }
}
