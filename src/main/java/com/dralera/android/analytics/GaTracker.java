/*
 * Holds one Google Analytics Tracker in a static field, created by initTracker from
 * Analytics.startSession. Except for setUserId, every method calls the tracker without a null
 * check, so initTracker must come first. The manifest's "UMENG_CHANNEL" meta-data becomes custom
 * dimension 1, and Database.putHash sets dimension 2 through setCustomDimension.
 */
package com.dralera.android.analytics;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;

public final class GaTracker {

    private static Tracker tracker = null;
    private static Tracker extraTracker = null;
    private static String channel = null;

    protected static synchronized void initTracker(String user_name) {
        // The channel is read again on every call, but it is attached to the tracker only when the
        // tracker is first created.
        channel = PackageUtils.getMetaData(AppContext.getAppContext(), "UMENG_CHANNEL");

        if (tracker == null) {
            tracker = EasyTracker.getInstance(AppContext.getAppContext());

            // 将channel作为一个特制dimension
            tracker.set(Fields.customDimension(1), channel);

            if (user_name != null) {
                setUserId(user_name);
            }
        }
    }

    // 传入用户名
    public static void setUserId(String user_name) {
        // Does nothing for a null name or before the tracker exists, so that name is never sent.
        if (user_name != null) {
            if (tracker != null)
                tracker.set("&uid", user_name);
        }
    }

    // 用户年级
    public static void setCustomDimension(String grade) {
        tracker.set(Fields.customDimension(2), grade);
    }

    // 发送屏幕
    public static void sendScreen(String view_name) {
        if (view_name != null) {
            tracker.send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, view_name).build());
        }
    }

    // 发送定时事件
    public static void sendTimedEvent(String category, String action, String label, long value) {
        // The long value carries the duration from Analytics.trackEventWithCount.
        tracker.send(MapBuilder.createEvent(category, action, label, value).build());
    }

    // 发送事件
    public static void sendEvent(String category, String action, String label) {
        // Passes null as the event value, so plain events carry no number.
        tracker.send(MapBuilder.createEvent(category, action, label, null).build());
    }

    // 发送异常
    public static void sendException(String description) {
        tracker.send(MapBuilder.createException(description, false).build());
    }
    
}
