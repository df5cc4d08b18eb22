/*
 * Fetches, caches and reports a single lottery campaign. fetchLottery requests one only while none
 * is stored. LotteryResponseHandler stores the lottery under "lottery_key" and calls
 * downloadImage, whose handler copies the image into the cache and broadcasts the lottery action.
 * submitLottery reports the outcome, and on success the stored lottery is cleared so a later fetch
 * can request a new one.
 */
package com.dralera.android.proxy;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.loopj.android.http.RequestParams;
import com.dralera.android.storage.Database;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiHttpClient;

import java.io.File;
import java.io.Serializable;

public final class LotteryManager
{
    /**
     * Serializable lottery entry whose fields Gson fills from the JSON keys named in the
     * annotations.
     */
    public class Lottery
        implements Serializable
    {
        @Expose
        @SerializedName("content")
        private String content;
        @Expose
        @SerializedName("status")
        private int status;
        @Expose
        @SerializedName("img_url")
        private String imageUrl;
        @Expose
        @SerializedName("id")
        private String lotteryId;

        public final String getLotteryId()
        {
            return lotteryId;
        }

        public final int getStatus()
        {
            return status;
        }

        /**
         * Sets status to 2, the value submitLottery then sends to the server.
         */
        public final void markCompleted()
        {
            status = 2;
        }

        public final String getContent()
        {
            return content;
        }

        public final String getImageUrl()
        {
            return imageUrl;
        }

        @Override
        public String toString()
        {
            StringBuilder stringbuilder = (new StringBuilder()).append("{\nid:").append(lotteryId).append(",\n");
            return stringbuilder.append("content:").append(content).append("\n}").toString();
        }
    }


    public static void fetchLottery(Context context)
    {
        if(Database.getHash("lottery_key") != null)
        {
            LogUtils.logInfo2();
        } else
        {
            RequestParams requestparams = new RequestParams();
            requestparams.put("_method", "POST");
            ApiClient.post("/campaign/lottery", requestparams, new LotteryResponseHandler("/campaign/lottery", context));
        }
    }

    protected static void downloadImage(Context context, String url, RequestParams requestparams, int retries)
    {
        // The file name comes from the URL's last segment with its slash included; for example, a
        // URL ending in "/img/a.png" contributes "/a.png" after "/lottery/".
        File file = new File((new StringBuilder()).append(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context)).append("/lottery/").append(url.substring(url.lastIndexOf("/"))).toString());
        // An image that already exists is never downloaded again; either way the screens hear when it is ready.
        if(!file.exists())
        {
            // The retry count goes to the handler, which retries only when it is above 0.
            ApiHttpClient.get(context, url, requestparams, new LotteryImageDownloadHandler(context, url, file, retries, context, requestparams));
        } else
        {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.dralera.action.lottery"));
        }
    }

    public static void clearLottery()
    {
        LogUtils.logInfo2();
        // Removing the key lets the next fetchLottery request a new lottery.
        Database.deleteHash("lottery_key");
    }

    public static void submitLottery(Lottery lottery)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("lid", lottery.getLotteryId());
        requestparams.put("status", lottery.getStatus());
        // Both lottery calls are sent through ApiClient.post and differ only in the "_method"
        // value, PUT here and POST in fetchLottery.
        requestparams.put("_method", "PUT");
        ApiClient.post("/campaign/lottery", requestparams, new LotteryStatusResponseHandler("[PUT]/campaign/lottery"));
    }
}
