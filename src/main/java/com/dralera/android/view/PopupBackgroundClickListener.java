/*
 * Click handler that SubjectPopup puts on its grid container view; any click there starts the
 * popup's animated hide.
 */
package com.dralera.android.view;

import android.view.View;

final class PopupBackgroundClickListener implements View.OnClickListener {
    final SubjectPopup popup;

    PopupBackgroundClickListener(SubjectPopup subjectPopup) {
        popup = subjectPopup;
    }

    @Override
    public final void onClick(View view) {
        popup.hide();
    }
}
