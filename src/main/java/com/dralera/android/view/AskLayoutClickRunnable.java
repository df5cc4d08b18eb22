/*
 * When run, passes the stored view to AskLayout's click listener as read at that moment, and does
 * nothing if none is set.
 */
package com.dralera.android.view;

import android.view.View;

final class AskLayoutClickRunnable implements Runnable {
    final AskLayout layout;
    final View view;

    AskLayoutClickRunnable(AskLayout input, View input2) {
        layout = input;
        view = input2;
    }

    @Override
    public final void run() {
        if (layout.clickListener != null) {
            layout.clickListener.onClick(view);
        }
    }
}
