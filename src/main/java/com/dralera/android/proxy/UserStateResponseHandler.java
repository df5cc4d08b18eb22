package com.dralera.android.proxy;

import android.util.Log;

import com.dralera.android.AppContext;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies target year and region from the server to local storage.
 */
final class UserStateResponseHandler extends ApiResponseHandler
{

    UserStateResponseHandler(String s)
    {
        super(s);
    }

    @Override
    public final void onData(JSONObject jsonobject)
        throws JSONException
    {
        Log.i("[UserStateProxy]", jsonobject.toString());
        AppContext.config.getStage();
        // optInt gives 0 when the year is missing; 0 is skipped so a stored year is not cleared.
        int i = jsonobject.optInt("chuzhong_year");
        // optString gives null when the region is absent, so the year is still stored.
        String s = jsonobject.optString("chuzhong_region", null);
        if(s != null)
        {
            ProvinceHelper.setUserProvince(s);
        }
        if(i != 0)
        {
            String s1 = String.valueOf(i);
            Database.putHash("user_year", s1);
        }
    }
}
