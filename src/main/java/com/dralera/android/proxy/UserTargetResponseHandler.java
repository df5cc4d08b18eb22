package com.dralera.android.proxy;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only reads the "status" field; a missing one throws JSONException.
 */
final class UserTargetResponseHandler extends ApiResponseHandler
{

    UserTargetResponseHandler(String s)
    {
        super(s);
    }

    @Override
    public final void onData(JSONObject jsonobject)
        throws JSONException
    {
        String s = (new StringBuilder()).append("status:").append(String.valueOf(jsonobject.getInt("status"))).toString();
    }
}
