/*
 * Handles the reply to the logout request from SessionManager.logout. Data, status and failure
 * replies are all ignored, because local state is cleared before the request is sent.
 */
package com.dralera.android.proxy;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

final class LogoutCallback extends ApiResponseHandler {
    LogoutCallback(String logTag) {
        super(logTag);
    }

    @Override
    public void onData(JSONObject response) {
    }

    @Override
    public void handleStatus(int code, JSONObject response) {
    }

    @Override
    public void onFailed(int code) {
    }
}
