/*
 * Binds the OthersActivity views by resource id, wires its two list-opening click handlers, and
 * clears the view references again on reset. inject first lets the base injector bind the
 * inherited views. It then looks up each required view through the Finder, casts it to the field's
 * type and stores it on the target. reset nulls the same fields after the base reset. The
 * description string given with each lookup names the field or method, so ButterKnife can report
 * which one is missing when the layout lacks the id.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class OthersActivity$$ViewInjector<T extends OthersActivity> extends BaseActivity$$ViewInjector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        // header and loading are plain View fields, so they are stored without a castView step.
        target.header = view;
        view = finder.findRequiredView(source, R.id.iv_head_icon, "field 'head_icon'");
        target.head_icon = finder.castView(view, R.id.iv_head_icon, "field 'head_icon'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'nickText'");
        target.nickText = finder.castView(view, R.id.tv_nick, "field 'nickText'");
        view = finder.findRequiredView(source, R.id.tv_fame, "field 'fameText'");
        target.fameText = finder.castView(view, R.id.tv_fame, "field 'fameText'");
        view = finder.findRequiredView(source, R.id.tv_ask_count, "field 'ask_count'");
        target.ask_count = finder.castView(view, R.id.tv_ask_count, "field 'ask_count'");
        view = finder.findRequiredView(source, R.id.tv_answer_count, "field 'answer_count'");
        target.answer_count = finder.castView(view, R.id.tv_answer_count, "field 'answer_count'");
        view = finder.findRequiredView(source, R.id.rl_error, "field 'loading'");
        target.loading = view;
        view = finder.findRequiredView(source, R.id.ll_show_ask_list, "method 'showAskList'");
        // The description names showAskList as the handler for this view; the listener object is
        // given this injector and the target activity.
        view.setOnClickListener(
                new ShowAskListClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.ll_show_answer_list, "method 'showAnswerList'");
        view.setOnClickListener(
                new ShowAnswerListClickListener(this, target)
        );
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Only the field references are dropped here; the click listeners installed in inject stay
        // attached to their views.
        target.mToolBar = null;
        target.header = null;
        target.head_icon = null;
        target.nickText = null;
        target.fameText = null;
        target.ask_count = null;
        target.answer_count = null;
        target.loading = null;
    }
}
