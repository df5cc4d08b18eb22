/*
 * Binds the fragment's four view fields from its inflated layout and clears them again. Each
 * lookup in inject is required, so a layout that lacks any of these ids fails at once with the
 * field name in the message, while reset nulls the same four fields so the views can be released.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * 用于布局注射的ButterKnife
 */
public class OthersQuestionFragment$$ViewInjector<T extends OthersQuestionFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        target.mSwipeRefreshLayout = finder.castView((View)finder.findRequiredView(source, 2131624103, "field 'mSwipeRefreshLayout'"), 2131624103, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = finder.castView((View)finder.findRequiredView(source, 2131624104, "field 'mRecyclerView'"), 2131624104, "field 'mRecyclerView'");
        target.ll_empty_tip = finder.castView((View)finder.findRequiredView(source, 2131624504, "field 'll_empty_tip'"), 2131624504, "field 'll_empty_tip'");
        target.tv_empty_tip = finder.castView((View)finder.findRequiredView(source, 2131624505, "field 'tv_empty_tip'"), 2131624505, "field 'tv_empty_tip'");
    }

    @Override
    public void reset(T target) {
        // Mirrors inject field by field, so a field added to inject needs a matching line here.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.ll_empty_tip = null;
        target.tv_empty_tip = null;
    }
}
