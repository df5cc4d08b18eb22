/*
 * When run, passes the stored view to ExerciseLayout's click listener as read at that moment, and
 * does nothing if none is set.
 */
package com.dralera.android.view;

import android.view.View;

final class ExerciseClickRunnable implements Runnable {
    final ExerciseLayout layout;
    final View view;

    ExerciseClickRunnable(ExerciseLayout input, View input2) {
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
