/*
 * When run, starts the LoadingDialog's current spinner AnimationDrawable; the dialog posts it to
 * the spinner view on focus changes.
 */
package com.dralera.android.view;

final class StartSpinnerRunnable implements Runnable {
    final LoadingDialog dialog;

    StartSpinnerRunnable(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }

    @Override
    public final void run() {
        dialog.spinnerAnimation.start();
    }
}
