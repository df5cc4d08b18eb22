/*
 * Runs downloads as an Android service that clients bind to; binding returns a DownloadBinder
 * built around this instance. startDownload passes each request to the shared DownloadController
 * with a NotificationCallback, which gets a notification builder, the manager and an id.
 * cancelTask forwards a URL to that same controller. installApk is a static helper that opens the
 * system package installer for a file.
 */
package com.dralera.android.downloadmanager.bizs;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dralera.android.AppConfig2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DLService extends Service {
    ArrayList<String> pendingUrls;
    public HashMap<String,Integer> taskIds;
    DownloadListener listener;
    @Override
    public void onCreate() {
        super.onCreate();
        // These collections are created here rather than where they are declared, so they stay
        // null until the system calls onCreate.
        pendingUrls = new ArrayList<>();
        taskIds = new HashMap<>();
    }
    public void cancelTask(String cancelUrl){
        DownloadController.getInstance(AppConfig2.getContext()).cancel(cancelUrl);
    }

    public void startDownload(String url,final String path,final String fileName,int nid,int icon){

        // Each call makes its own builder, titled with the file name. NotificationCallback
        // receives the builder, the manager and nid, so separate downloads can keep separate
        // notifications.
        final NotificationManager manager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle(fileName).setSmallIcon(icon);
        //开启下载
        DownloadController.getInstance(AppConfig2.getContext()).download(url, path, fileName, new NotificationCallback(this, builder, manager,nid));
    }
    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder(this);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
    public static void installApk(final Context context, final File f)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity fails when the context is not an Activity,
        // such as this service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(f),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
