/*
 * A long press on a question row asks the adapter's activity to show the delete dialog for that
 * row's position. It returns true, so the press is consumed and no ordinary click follows.
 */
package com.dralera.android.activity;

import android.view.View;

final class DeleteQuestionLongClickListener implements View.OnLongClickListener {

    DeleteQuestionLongClickListener(final AskQuestionActivity.QuestionAdapter adapter, final int i) {
        this.adapter = adapter;
        this.position = i;
    }

    public final boolean onLongClick(final View v) {
        this.adapter.activity.showDeleteDialog(this.position);
        return true;
    }

    final AskQuestionActivity.QuestionAdapter adapter;
    final int position;
}
