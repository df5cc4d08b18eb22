/*
 * Shares content to QQ or Qzone and logs users in through the Tencent SDK, keeping all
 * configuration in static fields that every instance shares. Static initializers set defaults and
 * create the Tencent client from the app context. share reads the current fields, builds the
 * request Bundle and runs the SDK call on a new thread via QqShareRunnable or QzoneShareRunnable,
 * which report to the static listener. login stores the callback that LoginListener and
 * UserInfoListener later use, so it must run before those listeners fire.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.dralera.android.AppContext;

import java.util.ArrayList;

import org.json.JSONObject;

public final class QqShareHelper {

    public static enum ShareTarget {
        SHARETOQQ, SHARETOQZONE;
    }

    /**
     * Read by the share runnables when they run, not when they are built.
     */
    static IUiListener listener;
    static int reqType;
    static String shareTitle;
    static String targetUrl;
    static String summary;
    static String imageUrl;

    private static int shareFlags;
    private static boolean flagEnabled;
    private static String appName;
    static ShareCallback callback;
    static ShareTarget shareTarget;
    static Context context;
    static Tencent tencent;

    static {
        shareTitle = null;
        targetUrl = null;
        summary = null;
        shareFlags = 0;
        flagEnabled = true;
        shareTarget = ShareTarget.SHARETOQQ;
    }

    static {
        context = AppContext.getAppContext();
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        appName = AppContext.config.getLabel();
        reqType = 1;
        imageUrl = "http://cdn.example/static/img/app/" + AppContext.getAppContext().getPackageName() + ".png";
    }

    public QqShareHelper() {
    }

    public void share(Activity activity) {
        // Sets or clears only the bit with value 2; -3 has every bit set except that one, so with
        // shareFlags 3 and flagEnabled false the result is 1.
        if (flagEnabled) {
            shareFlags |= 2;
        } else {
            shareFlags &= -3;
        }
        // Nothing is shared unless a title and a summary are set and the target matches one of the
        // two branches.
        if (shareTarget == ShareTarget.SHARETOQQ && shareTitle != null && summary != null) {
            String targetUrl_ = targetUrl;
            String summary_ = summary;
            String imageUrl_ = imageUrl;
            String title_ = shareTitle;
            if (tencent != null) {
                tencent.getQQToken().toString();
            }
            QQShare shareClient = new QQShare(activity, tencent.getQQToken());
            Bundle params = new Bundle();
            // Request type 5 omits the title, link and summary, and passes the image as a local
            // path instead of a URL.
            if (reqType != 5) {
                params.putString("title", title_);
                params.putString("targetUrl", targetUrl_);
                params.putString("summary", summary_);
            }
            if (!TextUtils.isEmpty(imageUrl_)) {
                if (reqType == 5) {
                    params.putString("imageLocalUrl", imageUrl_);
                } else {
                    params.putString("imageUrl", imageUrl_);
                }

            }

            params.putString("appName", appName);
            params.putInt("req_type", reqType);
            params.putInt("cflag", shareFlags);
            if ((shareFlags & 1) == 0) {
                int flags = shareFlags;
            }

            // The SDK call runs on a separate thread, and its outcome arrives through listener.
            new Thread(new QqShareRunnable(this, shareClient, activity, params)).start();
            return;
        }

        if (shareTarget == ShareTarget.SHARETOQZONE && shareTitle != null && summary != null) {
            String targetUrl_ = targetUrl;
            String summary_ = summary;
            String imageUrl_ = imageUrl;
            String title_ = shareTitle;
            QzoneShare shareClient = new QzoneShare(activity, tencent.getQQToken());
            Bundle params = new Bundle();
            params.putInt("req_type", reqType);
            params.putString("title", title_);
            params.putString("summary", summary_);
            // Request type 6 sends no target link.
            if (reqType != 6) {
                params.putString("targetUrl", targetUrl_);
            }

            if (!TextUtils.isEmpty(imageUrl_)) {
                params.putString("imageUrl", imageUrl_);
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(imageUrl_);
                // This uses the same key as the string above, so the list replaces it in the
                // Bundle.
                params.putStringArrayList("imageUrl", arrayList);
            }

            new Thread(new QzoneShareRunnable(this, shareClient, activity, params)).start();
        }
    }

    public static void login(Activity activity, ShareCallback shareCallback) {
        callback = shareCallback;
        callback.onStart();
        // An existing session is ended first, so each call performs a fresh login.
        if (tencent.isSessionValid()) {
            logout();
        }
        tencent.login(activity, "all", new LoginListener());
        String tag = "FirstLaunch_SDK:" + SystemClock.elapsedRealtime();
    }

    public static boolean logout() {
        tencent.logout(context);
        return false;
    }

    public static final class ShareHolder {
    }

    public interface ShareCallback {

        void onStart();

        void onSuccess(JSONObject userInfo);

        void onFailure();
    }
}
