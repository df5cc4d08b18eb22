/*
 * Click handler that hands every click to AskXueBaActivity.goBack(), so the back behaviour lives
 * in the activity.
 */
package com.dralera.android.activity;

import android.view.View;

final class AskXueBaBackClickListener implements View.OnClickListener {

    AskXueBaBackClickListener(final AskXueBaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.goBack();
    }

    final AskXueBaActivity activity;
}
