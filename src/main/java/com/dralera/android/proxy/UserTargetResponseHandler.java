/*
 * Handles the reply to saveTarget's update. onData only reads the integer "status", so a missing
 * or non-numeric status makes it throw JSONException.
 */
package com.dralera.android.proxy;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class UserTargetResponseHandler extends ApiResponseHandler
{

    UserTargetResponseHandler(String url)
    {
        super(url);
    }

    @Override
    public final void onData(JSONObject response)
        throws JSONException
    {
        (new StringBuilder()).append("status:").append(String.valueOf(response.getInt("status"))).toString();
    }
}
