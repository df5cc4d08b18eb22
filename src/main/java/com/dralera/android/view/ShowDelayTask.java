/*
 * Sleeps about 500 ms on a background thread, then on the main thread calls showLoading on the
 * dialog. That dismisses the dialog and resets it to the loading state, so LoadingDialog uses this
 * as its auto-close timer.
 */
package com.dralera.android.view;

import android.os.AsyncTask;
import android.os.SystemClock;

final class ShowDelayTask extends AsyncTask<Object, Object, Object> {
    final LoadingDialog dialog;

    ShowDelayTask(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        SystemClock.sleep(500);
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute((Long) o);
        dialog.showLoading();
    }
}
