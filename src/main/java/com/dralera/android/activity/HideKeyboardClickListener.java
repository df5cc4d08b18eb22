/*
 * Click handler that hides AnswerQuestionActivity's soft keyboard through its hideKeyBoard method;
 * the clicked view is ignored.
 */
package com.dralera.android.activity;

import android.view.View;

final class HideKeyboardClickListener implements View.OnClickListener {

    HideKeyboardClickListener(final AnswerQuestionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.hideKeyBoard();
    }

    final AnswerQuestionActivity activity;
}
