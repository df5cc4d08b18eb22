/*
 * Starts and ends a user session. For an authenticated user, startSync fires off refreshes of each
 * cached area through the other proxies. logout clears the local account data first and then sends
 * a DELETE to /auth. Both methods work on the database hash shared with those proxies.
 */
package com.dralera.android.proxy;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.dralera.android.AppContext;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.exercise.FrequentItemTask;
import com.dralera.android.location.LocationReporter;
import com.dralera.android.storage.Database;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.ImageUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.CookieUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class SessionManager {
    /**
     * Runs only when is_authenticated is 1. Refreshes the user profile and exam target, exercise items, messages,
     * favorites, config, report, talks, item history and location.
     */
    public final static void startSync() {
        int logged = Database.getHashInt("is_authenticated");
        if (1 != logged) {
            LogUtils.logDebug2();
        } else {
            updateUserInfo();
            UserTargetManager.requestTarget();

            SQLiteDatabase db = Database.getDatabase();
            Cursor c = db.rawQuery("select count(id) from frequent_items", null);
            // moveToFirst guards against an empty cursor. Stored frequent items take the ordinary
            // prefetch, and an empty table takes the priority one; both use the first configured
            // page's code.
            boolean hasItems = c.moveToFirst() && c.getInt(0) > 0;
            c.close();

            if (hasItems) {
                FrequentItemTask.prefetch(Subjects.getCurrentSubject(), AppContext.config.getPages()[0]
                        .getCode());
            } else {
                FrequentItemTask.prefetchWithPriority(Subjects.getCurrentSubject(),
                        AppContext.config.getPages()[0].getCode());
            }

            MessageProxy.schedulePull();
            FavoriteProxy.syncFavorites();
            AppContext.config.reload();

            String kemu;
            kemu = "chuzhong";

            String log = "start sync data, kemu: " + kemu;
            final RequestParams params = new RequestParams();
            params.put("_method", "GET");
            params.put("kemu", kemu);
            ApiClient.get("/exer/report/detail", params, new ExerciseReportResponseHandler(
                    "[BasicStats](/exer/report/detail)"));

            TalkProxy.loadCache();

            DaemonScheduler.schedule(new ItemHistoryProxy(), 4);

            LocationReporter.reportLocation();
        }
    }

    public static void logout() {
        // Clearing the flag makes later startSync calls skip all syncing.
        Database.putHash("is_authenticated", "0");
        CookieUtils.clearCookies();
        Database.deleteHash("report_detail");
        Database.deleteHash("stats_kaodian_key");

        try {
            SQLiteDatabase db = Database.getDatabase();
            db.delete("itemhistory", null, null);
        } catch (Exception e) {
            Analytics.logException("[ItemHistoryProxy]", e);
        }

        FavoriteProxy.clearFavorites();

        // Message rows are removed outright rather than flagged, so the next user starts with an
        // empty table and getLastTimestamp returns "0".
        int msgCount = Database.getDatabase().delete("message", null, null);
        Log.i("[MessageProxy]", "hard clear " + msgCount + " messages");

        AccountBindHelper.clear();
        // The alias is removed using the stored user code, which must be read before the next line
        // deletes it.
        PushProxy.removeAlias(Database.getHash("user_code"));
        Database.deleteHash("user_code");

        // remove head image
        File headImgPath = ImageUtil.getHeadFile();
        if (headImgPath.exists()) {
            headImgPath.delete();
        }

        Database.deleteHash("school");
        Database.deleteHash("nick");
        Database.deleteHash("sex");
        
        // The server is told last, and LogoutCallback ignores its reply, so the local logout does
        // not depend on that request.
        List<NameValuePair> params = new ArrayList<>(2);
        params.add(new BasicNameValuePair("_method", "DELETE"));
        ApiClient.postForm(
                "/auth", params,
                new LogoutCallback("[Logout](/auth)"));
    }

    /**
     * UserInfoCallback stores the reply's profile fields and account bindings.
     */
    public static void updateUserInfo() {
        LogUtils.logInfo2();
        ApiClient.get("/users/info", null, new UserInfoCallback("[UpdateUserInfo](/users/info)"));
    }
}
