/*
 * Handles the server reply to a message confirmation and keeps the message id only to build a log
 * line that names it.
 */
package com.dralera.android.proxy;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

final class ConfirmMessageCallback extends ApiResponseHandler {
    final String messageId;

    ConfirmMessageCallback(String logTag, String id) {
        super(logTag);
        messageId = id;
    }

    @Override
    public void onData(JSONObject response) {
        String log = "confirm a message: " + messageId;
    }
}
