package com.dralera.android.proxy;

import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clears the cached lottery once the status update succeeds.
 */
final class LotteryStatusResponseHandler extends ApiResponseHandler
{

    LotteryStatusResponseHandler(String s)
    {
        super(s);
    }

    @Override
    public final void onData(JSONObject jsonobject)
    {
        String s = jsonobject.toString();
        LogUtils.logInfo2();
        LotteryManager.clearLottery();
    }

    @Override
    public final void handleErrorCode(JSONObject jsonobject)
        throws JSONException
    {
        super.handleErrorCode(jsonobject);
        int i = jsonobject.optInt("error_code");
        // Error 1001 is logged, and the cached lottery is kept.
        if(i == 1001)
        {
            LogUtils.logError2();
        }
    }
}
