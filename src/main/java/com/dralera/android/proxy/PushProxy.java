/*
 * Wraps the MiPush client. register saves the app id and key, loads the stored user code and
 * starts registration; setDeviceId records the device id and applies all push settings. Settings
 * are chosen by a bit mask: 4 sets the accepted hours, 2 sets the user code as alias, and 1
 * subscribes to the stage and channel topics. Until a device id is known, applying settings
 * re-registers and topic changes only log. When the user code changes, onCodeReceived reapplies
 * the alias alone.
 */
package com.dralera.android.proxy;

import android.util.Log;

import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;
import com.dralera.android.storage.Database;
import com.xiaomi.mipush.sdk.Constants;
import com.xiaomi.mipush.sdk.MiPushClient;

public final class PushProxy implements UserStatusChecker.CodeListener {
    private static String deviceId = null;

    private static String userCode = null;
    private static String stage = "chuzhong";
    private static String appId = null;
    private static String appKey = null;

    public final static void register(String id, String key) {
        Constants.useOfficial();

        PushProxy.appId = id;
        PushProxy.appKey = key;
        PushProxy.userCode = Database.getHash("user_code");
        MiPushClient.registerPush(AppContext.getAppContext(), id, PushProxy.appKey);
    }

    public final static void setDeviceId(String id) {
        deviceId = id;
        Database.putHash("push_device_id", deviceId);
        // Mask 7 is 4|2|1, so every setting is applied.
        applyPushSettings(7);
    }

    private static void applyPushSettings(int mask) {
        if (deviceId == null) {
            Log.i("[PUSH]", "null device id");
            // With no device id yet, registration starts again using the id and key saved by
            // register.
            MiPushClient.registerPush(AppContext.getAppContext(), appId, appKey);
        } else {
            if ((mask & 4) != 0) {
                // Pushes are accepted only from 8:00 to 23:59.
                MiPushClient.setAcceptTime(AppContext.getAppContext(), 8, 0, 23, 59, null);
            }

            if (userCode != null && (mask & 2) != 0) {
                MiPushClient.setAlias(AppContext.getAppContext(), userCode, null);
            } else {
                Log.i("[PUSH]", "null alias");
            }

            if (stage != null && (mask & 1) != 0) {
                MiPushClient.subscribe(AppContext.getAppContext(), stage, null);
                // Joins the stage topic, leaves "all", and joins the channel from the
                // UMENG_CHANNEL meta-data when that value is present.
                MiPushClient.unsubscribe(AppContext.getAppContext(), "all", null);
                String channel = PackageUtils.getMetaData(AppContext.getAppContext(), "UMENG_CHANNEL");
                if (channel != null) {
                    MiPushClient.subscribe(AppContext.getAppContext(), channel, null);
                }
            }
        }
    }

    public final static void subscribeTopic(String topic) {
        if (deviceId == null) {
            Log.i("[PUSH]", "null device id");
        } else {
            MiPushClient.subscribe(AppContext.getAppContext(), topic, null);
        }
    }

    public final static void removeAlias(String alias) {
        MiPushClient.unsetAlias(AppContext.getAppContext(), alias, null);
    }

    public final static void unsubscribeTopic(String topic) {
        if (deviceId == null) {
            Log.i("[PUSH]", "null device id");
        } else {
            MiPushClient.unsubscribe(AppContext.getAppContext(),topic, null);
        }
    }

    @Override
    public void onCodeReceived(String newUserCode) {
        userCode = newUserCode;
        applyPushSettings(2);
    }
}
