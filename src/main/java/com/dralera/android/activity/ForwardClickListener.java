/*
 * Forwards a click to the row's replyView through performClick. A tap here triggers whatever
 * listener replyView has at that moment, exactly as a tap on replyView would.
 */
package com.dralera.android.activity;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    ForwardClickListener(final AskQuestionActivity.QuestionAdapter adapter, final AskQuestionActivity.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(final View v) {
        this.holder.replyView.performClick();
    }

    final AskQuestionActivity.QuestionAdapter adapter;
    final AskQuestionActivity.ViewHolder holder;
}
