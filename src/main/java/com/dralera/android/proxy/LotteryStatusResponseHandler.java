/*
 * Handles the reply to submitLottery. Any successful response clears the stored lottery, letting
 * fetchLottery request a new one. Error responses go to the base handler, and code 1001 is also
 * logged.
 */
package com.dralera.android.proxy;

import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class LotteryStatusResponseHandler extends ApiResponseHandler
{

    LotteryStatusResponseHandler(String url)
    {
        super(url);
    }

    @Override
    public final void onData(JSONObject response)
    {
        LogUtils.logInfo2();
        LotteryManager.clearLottery();
    }

    @Override
    public final void handleErrorCode(JSONObject response)
        throws JSONException
    {
        super.handleErrorCode(response);
        int errorCode = response.optInt("error_code");
        if(errorCode == 1001)
        {
            LogUtils.logError2();
        }
    }
}
