/*
 * Binds the five row views of a question list item to its view holder and clears them again.
 * Unlike the fragment's binder, every lookup here is optional, so a row layout missing one of
 * these ids leaves that field null instead of failing.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * 用于布局注射的ButterKnife
 */
public class OthersQuestionFragment$QuestionAdapter$QuestionViewHolder$$ViewInjector<T extends OthersQuestionFragment$QuestionAdapter$QuestionViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        // findOptionalView gets a null description because no message is built for an absent view,
        // while the field name given to castView is used if the found view has the wrong type.
        target.img_header = finder.castView((View)finder.findOptionalView(source, 2131624226, null), 2131624226, "field 'img_header'");
        target.tv_name = finder.castView((View)finder.findOptionalView(source, 2131624228, null), 2131624228, "field 'tv_name'");
        target.tv_time = finder.castView((View)finder.findOptionalView(source, 2131624229, null), 2131624229, "field 'tv_time'");
        target.tv_reply = finder.castView((View)finder.findOptionalView(source, 2131624651, null), 2131624651, "field 'tv_reply'");
        target.tv_content = finder.castView((View)finder.findOptionalView(source, 2131624230, null), 2131624230, "field 'tv_content'");
    }

    @Override
    public void reset(T target) {
        target.img_header = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_reply = null;
        target.tv_content = null;
    }
}
