/*
 * Sets the CashActivity action bar title when run, so the title change can be posted as a Runnable
 * and applied later.
 */
package com.dralera.android.activity;

final class SetActivityTitleRunnable implements Runnable {

    SetActivityTitleRunnable(final CashActivity activity, final String title) {
        this.activity = activity;
        this.title = title;
    }

    public final void run() {
        this.activity.actionBar.setTitle(this.title);
    }

    final CashActivity activity;
    final String title;
}
