/*
 * Runs on the fragment's handler one second after a pull-to-refresh. It marks the fragment as
 * loaded, asks the page's script to reload its item, and ends the pull indicator.
 */
package com.dralera.android.base;

final class WebReloadTask implements Runnable {

    // Instance fields
    final QuestionRefreshListener listener;

    // Constructors
    WebReloadTask(final QuestionRefreshListener _listener) {

        listener = _listener;
    }

    @Override
    public final void run() {

        this.listener.fragment.loaded = true;
        this.listener.fragment.webView.loadUrl ("javascript:config.loadItem()");
        // Called last, so the indicator stays visible until the reload call has been issued.
        this.listener.fragment.refreshView.onRefreshComplete();
    }
}
