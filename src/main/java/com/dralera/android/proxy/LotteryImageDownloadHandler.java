/*
 * Receives a lottery image download. On a 200 response it copies the downloaded file into the
 * cache path and broadcasts the lottery action. On failure it either retries through
 * LotteryManager or clears the stored lottery.
 */
package com.dralera.android.proxy;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dralera.android.util.LogUtils;

import java.io.File;

import org.apache.http.Header;

final class LotteryImageDownloadHandler extends FileAsyncHttpResponseHandler
{
    final String url;
    final File cacheFile;
    final int retryCount;
    final Context appContext;
    final RequestParams params;

    LotteryImageDownloadHandler(Context context, String url, File cacheFile, int retryCount, Context appContext, RequestParams params)
    {
        super(context);
        this.url = url;
        this.cacheFile = cacheFile;
        this.retryCount = retryCount;
        this.appContext = appContext;
        this.params = params;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], File file)
    {
        // Other success codes neither copy, broadcast nor clear.
        if(statusCode == 200)
        {
            LogUtils.logDebug2();
            try
            {
                LogUtils.logDebug2();
                org.apache.commons.io.FileUtils.copyFile(file, cacheFile);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.dralera.action.lottery"));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                // If the copy fails, the lottery is dropped, so a later fetchLottery requests it
                // again.
                LotteryManager.clearLottery();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], Throwable throwable, File file)
    {
        if(retryCount <= 0)
        {
            LotteryManager.clearLottery();
        } else
        {
            // The retry passes -1, so a second failure clears the lottery. A first call with 0, as
            // LotteryResponseHandler makes, never retries.
            LotteryManager.downloadImage(appContext, url, params, -1);
        }
    }
}
