package com.dralera.android.proxy;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dralera.android.util.LogUtils;

import java.io.File;

import org.apache.http.Header;

/**
 * Copies a downloaded lottery image into the cache file.
 */
final class LotteryImageDownloadHandler extends FileAsyncHttpResponseHandler
{
    final String url;
    final File cacheFile;
    final int retryCount;
    final Context appContext;
    final RequestParams params;

    LotteryImageDownloadHandler(Context context, String s, File file, int i, Context context1, RequestParams requestparams)
    {
        super(context);
        url = s;
        cacheFile = file;
        retryCount = i;
        appContext = context1;
        params = requestparams;
    }

    @Override
    public final void onSuccess(int i, Header aheader[], File file)
    {
        // Only status 200 is copied; other success codes leave no cache file.
        if(i == 200)
        {
            String s = (new StringBuilder()).append("url:").append(url).toString();
            LogUtils.logDebug2();
            try
            {
                File file1 = cacheFile;
                String s3 = file1.getPath();
                LogUtils.logDebug2();
                org.apache.commons.io.FileUtils.copyFile(file, cacheFile);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.dralera.action.lottery"));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                LotteryManager.clearLottery();
            }
        }
    }

    @Override
    public final void onFailure(int i, Header aheader[], Throwable throwable, File file)
    {
        // With no retries left the cached lottery is removed, so the next fetchLottery fetches it
        // again.
        if(retryCount <= 0)
        {
            LotteryManager.clearLottery();
        } else
        {
            Context context = appContext;
            String s = url;
            RequestParams requestparams = params;
            // The retry passes -1, so a second failure clears the lottery.
            int retry = -1;
            LotteryManager.downloadImage(context, s, requestparams, retry);
        }
    }
}
