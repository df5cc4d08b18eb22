/*
 * Runnable that, when run, only clears the fragment's nullMessageShown flag.
 */
package com.dralera.android.base;

final class ResetFlagTask implements Runnable {

    // Instance fields
    final BaseQuestionFragment fragment;

    ResetFlagTask(final BaseQuestionFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void run() {

        this.fragment.nullMessageShown = false;
    }
}
