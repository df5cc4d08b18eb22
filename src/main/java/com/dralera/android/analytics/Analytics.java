/*
 * Fans app analytics out to MobclickAgent and to GaTracker. startSession sets both up and must run
 * first, because GaTracker's send methods use a tracker that only initTracker creates. The event
 * methods send to one or both reporters. logException and logError both end in reportError, which
 * logs locally before reporting.
 */
package com.dralera.android.analytics;

import android.util.Log;

import com.dralera.android.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 构建自定义分析平台
 */

public final class Analytics {

    // 启动一条analytics的session
    public static final synchronized void startSession(String user_name) {
        // Runs once per session under the class lock: it configures MobclickAgent, sends the
        // "pulse" event, and only then creates the GaTracker tracker.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(AppContext.getAppContext());
        MobclickAgent.onEvent(AppContext.getAppContext(), "pulse");
        GaTracker.initTracker(user_name);
    }

    // EVENT 简单统计
    public static final void trackEvent(String category, String action, String label, int track_flag) {
        // 友盟统计
        if ((track_flag & 1) > 0) {
            // Bit 1 of track_flag selects MobclickAgent and bit 2 selects GaTracker. So 3 sends to
            // both, 2 sends only to GA and 0 sends nothing.
            Map<String, String> map = new HashMap<String, String>();
            map.put("action", action);
            if (label != null)
                map.put("label", label);

            MobclickAgent.onEvent(AppContext.getAppContext(), category, map);
        }
        // GA统计
        if ((track_flag & 2) > 0)
            GaTracker.sendEvent(category, action, label);
    }

    // EVENT 计时统计
    public static final void trackEventWithCount(String category, String action, String label, int duration) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        if (label != null)
            map.put("label", label);

        // The duration goes to MobclickAgent as a string under "__ct__", and to GaTracker as the
        // event value.
        map.put("__ct__", String.valueOf(duration));
        MobclickAgent.onEvent(AppContext.getAppContext(), category, map);
        GaTracker.sendTimedEvent(category, action, label, duration);
    }

    public static void logException(final String p, final Throwable e) {
        final StringWriter s = new StringWriter();
        // The stack trace is written into the buffer so the report carries the full trace text,
        // not only the message.
        e.printStackTrace(new PrintWriter(s, true));
        reportError(p + ": " + s.getBuffer().toString());
        e.printStackTrace();
    }
    
    public static void logError(final String p) {
        reportError(p);
    }
    
    /**
     * Exceptions from either reporter are logged here instead of reaching the caller. If GaTracker
     * throws, for example before initTracker has set its tracker, the MobclickAgent report is
     * skipped.
     */
    private static final void reportError(final String e) {
        try {
            Log.e("[App Error]", e);
            GaTracker.sendException(e);
            MobclickAgent.reportError(AppContext.getAppContext(), e);
        } catch (Exception exception) {
            Log.e("[App Error]", exception.toString());
            exception.printStackTrace();
        }
    }
}
