/*
 * Opens AnswerQuestionActivity for one question row when it is clicked, and waits for a result.
 * Before launching, it copies the adapter activity's questionId and kemuTag onto the Comment and
 * sets its P total from its S total, so the serialized Comment carries that context. The row
 * position travels next to it in the same bundle.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralera.android.model.Comment;

final class AnswerQuestionClickListener implements View.OnClickListener {

    AnswerQuestionClickListener(final AskQuestionActivity.QuestionAdapter adapter, final Comment question, final int i) {
        this.adapter = adapter;
        this.question = question;
        this.position = i;
    }

    public final void onClick(final View v) {
        final Intent intent = new Intent(this.adapter.activity, AnswerQuestionActivity.class);
        final Bundle bundle = new Bundle();
        this.question.setQuestionId(this.adapter.activity.questionId);
        this.question.setKemu(this.adapter.activity.kemuTag);
        this.question.setPCommentsTotal(this.question.getSCommentsTotal());
        // The receiver reads the Comment under "qtime" and the row under "index-tag". The result
        // comes back to the activity's onActivityResult with request code 4096, along with the
        // flag value 8194.
        bundle.putSerializable("qtime", this.question);
        bundle.putInt("index-tag", this.position);
        bundle.putInt("flag-tag", 8194);
        intent.putExtras(bundle);
        this.adapter.activity.startActivityForResult(intent, 4096);
    }

    final AskQuestionActivity.QuestionAdapter adapter;
    final int position;
    final Comment question;
}
