/*
 * Binds and clears the one tv field of a tag row holder: inject finds the required view in source,
 * casts it to the field's type and stores it, and reset sets it back to null.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife;

// Injector class
public class EditActivity$TagsAdapter$TagsViewHolder$$ViewInjector<T extends EditActivity$TagsAdapter$TagsViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv = finder.castView((View) finder.findRequiredView(source, 2131624621, "field 'tv'"), 2131624621, "field 'tv'");
    }

    @Override
    public void reset(T target) {
        target.tv = null;
    }
}
