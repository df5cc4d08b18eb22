/*
 * Handles the result of an update check. It first stores the response on the activity, then reacts
 * to the result code, and always ends with activity.setValues().
 */
package com.dralera.android.base;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dralera.android.AppContext;
import com.dralera.android.util.LogUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateListener implements UmengUpdateListener {

    // Instance fields
    final BaseSlidingActivity activity;

    UpdateListener(final BaseSlidingActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onUpdateReturned(final int code, final UpdateResponse response) {

        // Stored before the switch, so setValues below sees this response for every code,
        // including unknown ones.
        this.activity.updateResponse = response;

        switch (code) {
            case 0:
                LogUtils.logDebug2();
                // Code 0 sets the global initialized flag and sends an in-process broadcast with
                // goHome set to false. Code 1 clears the flag. Codes 2 and 3 only log, and any
                // other code does nothing.
                AppContext.initialized = true;

                final Intent intent = new Intent("com.dralera.action.dataupdate");
                intent.putExtra("goHome", false);
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);

                break;

            case 1:
                LogUtils.logDebug2();
                AppContext.initialized = false;

                break;

            case 2:
                LogUtils.logDebug2();
                break;

            case 3:
                LogUtils.logDebug2();
                break;

            default:
                break;
        }
        this.activity.setValues();
    }
}
