/*
 * Frame step for CircularProgressView: moves the sweep toward the target and reposts itself
 * through the view's handler while the value still changes, then snaps to the final values and
 * reports completion.
 */
package com.dralera.android.view;

/**
 * Eases sweepAngle 15% of the remaining distance toward targetAngle on each frame, about every 20
 * ms. For example, going from 0 to 100 gives 15, then 27.
 */
final class CircularProgressAnimator implements Runnable {
    final CircularProgressView view;

    CircularProgressAnimator(CircularProgressView circularProgressview) {
        view = circularProgressview;
    }

    @Override
    public final void run() {
        float lastStartAngle = view.startAngle;
        // The int cast truncates, so once a step is below one unit the value stops moving: from 94
        // toward 100, 94 + 0.9 truncates back to 94.
        view.sweepAngle = (int) (view.sweepAngle + (view.targetAngle - view.sweepAngle) * 0.15F);
        view.startAngle = view.sweepAngle / 360.0F;
        // Share of the distance covered since previousAngle: from 0 toward 100 with sweep at 15,
        // this gives 0.15.
        float fraction = (float) Math.abs(view.sweepAngle - view.previousAngle) / Math.abs(view.targetAngle - view.previousAngle);
        if (lastStartAngle != view.startAngle) {
            view.invalidate();
            view.handler.postDelayed(this, 20L);
        } else {
            // A frame with no change ends the loop: the values snap to their final state and the
            // listener sees fraction 1.
            fraction = 1.0F;
            view.startAngle = view.progress;
            view.sweepAngle = view.targetAngle;
            view.invalidate();
        }
        if (view.progressListener != null)
            view.progressListener.onProgress(view.startAngle, fraction);
    }
}
