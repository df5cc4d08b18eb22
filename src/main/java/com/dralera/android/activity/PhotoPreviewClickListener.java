/*
 * Opens PhotoViewActivity to show a question's image, passing the Comment's image URL under the
 * "URL" extra. It uses a plain startActivity, so no result comes back.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;

import com.dralera.android.model.Comment;

final class PhotoPreviewClickListener implements View.OnClickListener {

    PhotoPreviewClickListener(final AskQuestionActivity.QuestionAdapter adapter, final Comment question) {
        this.adapter = adapter;
        this.question = question;
    }

    public final void onClick(View v) {
        final Intent intent = new Intent(this.adapter.activity, PhotoViewActivity.class);
        intent.putExtra("URL", this.question.getImgUrl());
        this.adapter.activity.startActivity(intent);
    }

    final AskQuestionActivity.QuestionAdapter adapter;
    final Comment question;
}
