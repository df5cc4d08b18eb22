/*
 * Shows one of two fixed texts as an INFO message. The text is chosen by the fragment's loaded
 * flag at run time, not at construction, so setting loaded true before this runs (as WebReloadTask
 * does) makes the success text appear.
 */
package com.dralera.android.base;

import com.dralera.android.message.MessageType;

final class ShowMessageTask implements Runnable {

    // Instance fields
    final BaseQuestionFragment fragment;
    final String successMessage;
    final String failureMessage;

    ShowMessageTask(final BaseQuestionFragment fragment, final String successMessage, final String failureMessage) {

        this.fragment = fragment;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }

    @Override
    public final void run() {

        this.fragment.showMessage(this.fragment.loaded ? successMessage : failureMessage, MessageType.INFO);
    }
}
