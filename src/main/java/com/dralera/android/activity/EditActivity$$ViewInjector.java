/*
 * Binds EditActivity's view fields and click handlers from a layout source, and clears them again
 * later. inject calls the base injector first so inherited bindings exist. It then looks up each
 * required view by its numeric id, casts it to the field's declared type and stores it on the
 * target. Two views also receive click listeners built from this injector and the target. reset
 * nulls the same fields after the base reset, so inject must run before any of these fields is
 * read.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralera.android.base.BaseActivity$$ViewInjector;

// Injector class
public class EditActivity$$ViewInjector<T extends EditActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so a layout lacking any of these views stops injection at that point.
        target.mToolBar = finder.castView((View) finder.findRequiredView(source, 2131624167, "field 'mToolBar'"), 2131624167, "field 'mToolBar'");
        target.count = finder.castView((View) finder.findRequiredView(source, 2131624191, "field 'count'"), 2131624191, "field 'count'");
        target.title_edit = finder.castView((View) finder.findRequiredView(source, 2131624187, "field 'title_edit'"), 2131624187, "field 'title_edit'");
        target.content_edit = finder.castView((View) finder.findRequiredView(source, 2131624192, "field 'content_edit'"), 2131624192, "field 'content_edit'");
        // One lookup serves both the card_image field and its click listener, which is why the
        // description names both the field and the handler.
        View view = (View) finder.findRequiredView(source, 2131624189, "field 'card_image' and method 'imageChooser'");
        target.card_image = finder.castView(view, 2131624189, "field 'card_image'");
        view.setOnClickListener(new CardClickListener(this, target));
        target.ll_seleced_tag = finder.castView((View) finder.findRequiredView(source, 2131624181, "field 'll_seleced_tag'"), 2131624181, "field 'll_seleced_tag'");
        target.tv_seleced_tag = finder.castView((View) finder.findRequiredView(source, 2131624182, "field 'tv_seleced_tag'"), 2131624182, "field 'tv_seleced_tag'");
        target.loading = finder.castView((View) finder.findRequiredView(source, 2131624193, "field 'loading'"), 2131624193, "field 'loading'");
        // content_layout is declared as a plain View, so no castView step is needed.
        target.content_layout = finder.findRequiredView(source, 2131624097, "field 'content_layout'");
        target.rv_tags = finder.castView((View) finder.findRequiredView(source, 2131624185, "field 'rv_tags'"), 2131624185, "field 'rv_tags'");
        ((View) finder.findRequiredView(source, 2131624177, "method 'submit'")).setOnClickListener(new SubmitClickListener(this, target));
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // Only the fields are nulled; the click listeners set in inject stay on their views.
        target.mToolBar = null;
        target.count = null;
        target.title_edit = null;
        target.content_edit = null;
        target.card_image = null;
        target.ll_seleced_tag = null;
        target.tv_seleced_tag = null;
        target.loading = null;
        target.content_layout = null;
        target.rv_tags = null;
    }
}
