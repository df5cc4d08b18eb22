/*
 * When run, hands the stored view and MotionEvent to AskLayout's touch listener as read at that
 * moment, skipping delivery if none is set; the onTouch result is dropped.
 */
package com.dralera.android.view;

import android.view.MotionEvent;
import android.view.View;

final class AskLayoutTouchRunnable implements Runnable {
    final AskLayout layout;
    final MotionEvent event;
    final View view;

    AskLayoutTouchRunnable(AskLayout input, View input2, MotionEvent input3) {
        layout = input;
        view = input2;
        event = input3;
    }

    @Override
    public final void run() {
        if (layout.touchListener != null) {
            layout.touchListener.onTouch(view, event);
        }
    }
}
