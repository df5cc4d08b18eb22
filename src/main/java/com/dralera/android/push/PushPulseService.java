/*
 * Runs a message pull each time the service is started. It opens the local database and, when a
 * user is logged in, starts session sync. It then sends a GET to /message/get with the last stored
 * timestamp, the stage and the accepted types, and hands the reply to a PullMessageCallback.
 * Binding is not supported, and destroying the service starts it again.
 */
package com.dralera.android.push;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.loopj.android.http.RequestParams;
import com.sevenheaven.pulsecheck.PulseChecker;
import com.dralera.android.AppConfig2;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.proxy.PullMessageCallback;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;
import com.dralera.android.util.Logger;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.web.ApiClient;

public class PushPulseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("pulse", "start");
        PulseChecker.a(this, new ComponentName(AppConfig2.getContext().getPackageName(), PushPulseService.class.getName()).flattenToString(), 0,
                300);

        // The database is opened before the login check, so it is opened on every start even when
        // no request is sent.
        Database.open();
        if (UserProfile.isLoggedIn()) {
            SessionManager.startSync();
            RequestParams rp = new RequestParams();
            rp.put("_method", "GET");
            rp.put("timestamp", MessageProxy.getLastTimestamp(1));
            rp.put("stage", AppConfig2.getStage());
            rp.put("types", "text|link");
            ApiClient.get("/message/get", rp, new PullMessageCallback("[PullMessage](/message/get)", new Bundle()));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Starting a fresh instance from onDestroy brings the service back whenever it is stopped.
        startService(new Intent(this, PushPulseService.class));
    }
}
