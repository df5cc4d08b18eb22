/*
 * Counts down 60 seconds in one-second ticks. Each tick calls btnResendset with false and the
 * remaining milliseconds, and the end calls it with true and 0.
 */
package com.dralera.android.activity;

import android.os.CountDownTimer;

final class ResendCodeCountDownTimer extends CountDownTimer {

    ResendCodeCountDownTimer(final BindPhoneActivity activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    public final void onFinish() {
        this.activity.btnResendset(true, 0L);
    }

    public final void onTick(final long tick) {
        this.activity.btnResendset(false, tick);
    }

    final BindPhoneActivity activity;
}
