/*
 * Receives the /message/get reply for a MessageProxy pull and stores each message through
 * insertMessage. It reports how the pull ended by writing success-flag into the shared bundle: 0
 * for data, -200 for a status reply and 45 for a failure. In each case the listener, if set, is
 * called once and then cleared, so only the first pull to finish reaches it.
 */
package com.dralera.android.proxy;

import android.os.Bundle;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PullMessageCallback extends ApiResponseHandler {
    final Bundle resultBundle;

    public PullMessageCallback(String logTag, Bundle processor) {
        super(logTag);
        resultBundle = processor;
    }

    @Override
    public void onData(JSONObject response) throws JSONException {
        String raw = response.toString();
        LogUtils.logInfo2();
        JSONArray array = response.getJSONArray("messages");
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject msg = array.getJSONObject(i);
                // The content field must be a JSON object and is stored as text; insertMessage
                // converts the millisecond timestamp to seconds. A bad entry is logged and
                // skipped, and the remaining entries are still stored.
                JSONObject data = msg.getJSONObject("content");

                MessageProxy.insertMessage(msg.getString("id"), msg.getString("type"),
                        msg.getLong("timestamp"), data.toString());
            } catch (Exception e) {
                Analytics.logException("[MessageProxy]", e);
            }
        }

        resultBundle.putInt("success-flag", 0);
        if (MessageProxy.listener != null) {
            MessageProxy.listener.transform(resultBundle);
            MessageProxy.listener = null;
        }
    }

    @Override
    public void handleStatus(int code, JSONObject response) throws JSONException {
        super.handleStatus(code, response);
        resultBundle.putInt("success-flag", -200);

        if (MessageProxy.listener != null) {
            MessageProxy.listener.transform(resultBundle);
            MessageProxy.listener = null;
        }
    }

    @Override
    public void onFailed(int code) {
        super.onFailed(code);
        resultBundle.putInt("success-flag", 45);

        if (MessageProxy.listener != null) {
            MessageProxy.listener.transform(resultBundle);
            MessageProxy.listener = null;
        }
    }
}
