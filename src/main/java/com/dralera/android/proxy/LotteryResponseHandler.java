package com.dralera.android.proxy;

import android.content.Context;

import com.dralera.android.storage.Database;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches the fetched lottery, then starts the image download with no retries.
 */
final class LotteryResponseHandler extends ApiResponseHandler
{
    final Context context;

    LotteryResponseHandler(String s, Context context1)
    {
        super(s);
        context = context1;
    }

    @Override
    public final void onData(JSONObject jsonobject)
        throws JSONException
    {
        String s = jsonobject.toString();
        LogUtils.logInfo2();
        JSONObject jsonobject1 = jsonobject.getJSONObject("lottery");
        String s1 = jsonobject1.toString();
        Database.putHash("lottery_key", s1);
        Context context1 = context;
        String s2 = jsonobject1.getString("img_url");
        // A retry count of 0 means one failure clears the cached lottery.
        LotteryManager.downloadImage(context1, s2, null, 0);
    }

    @Override
    public final void handleErrorCode(JSONObject jsonobject)
        throws JSONException
    {
        super.handleErrorCode(jsonobject);
        int i = jsonobject.optInt("error_code");
        // Error 1001 is only logged, after the base handling has run.
        if(i == 1001)
        {
            LogUtils.logError2();
        }
    }
}
