/*
 * Handles the lottery fetch response. The "lottery" object is stored as JSON under "lottery_key",
 * and its image download starts with a retry count of 0, so a failed download clears the lottery
 * instead of retrying.
 */
package com.dralera.android.proxy;

import android.content.Context;

import com.dralera.android.storage.Database;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class LotteryResponseHandler extends ApiResponseHandler
{
    final Context context;

    LotteryResponseHandler(String url, Context context)
    {
        super(url);
        this.context = context;
    }

    @Override
    public final void onData(JSONObject response)
        throws JSONException
    {
        LogUtils.logInfo2();
        JSONObject lottery = response.getJSONObject("lottery");
        Database.putHash("lottery_key", lottery.toString());
        LotteryManager.downloadImage(context, lottery.getString("img_url"), null, 0);
    }

    @Override
    public final void handleErrorCode(JSONObject response)
        throws JSONException
    {
        // The base class handles the error first; code 1001 is additionally logged.
        super.handleErrorCode(response);
        int errorCode = response.optInt("error_code");
        if(errorCode == 1001)
        {
            LogUtils.logError2();
        }
    }
}
