package com.dralera.android.activity;

/**
 * Runnable that calls startAppPage on the splash activity, so the move to the app page can be
 * posted.
 */
final class StartAppPageRunnable implements Runnable {
    final SplashActivity activity;

    StartAppPageRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startAppPage();
    }
}
