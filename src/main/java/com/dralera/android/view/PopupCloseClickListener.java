/*
 * Click handler that SubjectPopup puts on the root of its inflated layout; any click there starts
 * the popup's animated hide.
 */
package com.dralera.android.view;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {
    final SubjectPopup popup;

    PopupCloseClickListener(SubjectPopup subjectPopup) {
        popup = subjectPopup;
    }

    @Override
    public final void onClick(View view) {
        popup.hide();
    }
}
