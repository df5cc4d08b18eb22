/*
 * Applies the user's saved target from the server to local storage, as requested by
 * UserTargetManager.requestTarget. The region goes to ProvinceHelper and the year is stored under
 * "user_year".
 */
package com.dralera.android.proxy;

import android.util.Log;

import com.dralera.android.AppContext;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class UserStateResponseHandler extends ApiResponseHandler
{

    UserStateResponseHandler(String url)
    {
        super(url);
    }

    @Override
    public final void onData(JSONObject response)
        throws JSONException
    {
        Log.i("[UserStateProxy]", response.toString());
        AppContext.config.getStage();
        int year = response.optInt("chuzhong_year");
        // optString gives null when the region is absent, so the year is still stored.
        String region = response.optString("chuzhong_region", null);
        if(region != null)
        {
            ProvinceHelper.setUserProvince(region);
        }
        // optInt yields 0 when the year is missing or not a number, so any stored year is kept
        // rather than replaced.
        if(year != 0)
        {
            Database.putHash("user_year", String.valueOf(year));
        }
    }
}
