/*
 * Binds PictureViewActivity: the photo view fills iv_photo. Three other views each get a
 * DebouncingOnClickListener that calls controlPicture with the clicked view, and controlPicture
 * then branches on that view's id. reset runs the superclass reset and then clears iv_photo.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.dralera.android.base.BaseActivity$$ViewInjector;

import uk.co.senab.photoview.PhotoView;

public class PictureViewActivity$$ViewInjector<T extends com.dralera.android.activity.PictureViewActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, 2131624112, "field 'iv_photo'");
        target.iv_photo = finder.castView(view, 2131624112, "field 'iv_photo'");
        // These three views are kept in no field. They are reached only through their listeners,
        // so controlPicture has to tell them apart by getId.
        view = finder.findRequiredView(source, 2131624109, "method 'controlPicture'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.controlPicture(p0);
                    }
                });
        view = finder.findRequiredView(source, 2131624110, "method 'controlPicture'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.controlPicture(p0);
                    }
                });
        view = finder.findRequiredView(source, 2131624111, "method 'controlPicture'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.controlPicture(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.iv_photo = null;
    }
}
