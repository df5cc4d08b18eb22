/*
 * Reacts to download-manager broadcasts for downloads this app started. A completed download is
 * acted on only if its id appears in the "downloadId" preference string. A failure clears its
 * record. A success logs an analytics event when pendingDownloads holds a code for it, opens the
 * package installer on newer releases, and clears the record. Notification clicks and
 * view-downloads broadcasts open the system download list. clearDownload uses the prefs field,
 * which onReceive assigns first.
 */
package com.dralera.android.sys;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.util.LogUtils;

import java.util.HashMap;

@TargetApi(11)
public class DownloadReceiver extends BroadcastReceiver {
	/**
	 * Maps a download id to the code reported with its success event; clearDownload removes the
	 * entry.
	 */
	public static HashMap<Long, String>  pendingDownloads = new HashMap<Long, String>();
	private static SharedPreferences	 prefs;
	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String pName = context.getPackageName();
		// Nothing is handled unless the API level is above 9 and the receiving package matches the
		// app's own.
		if(pName.equals(AppContext.getAppContext().getPackageName())&&Build.VERSION.SDK_INT>9){
			LogUtils.logError2();
			final String action=intent.getAction();
			if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){//download complete
				LogUtils.logError2();
				// The extra name is the value of DownloadManager.EXTRA_DOWNLOAD_ID; the id reads
				// as 0 when it is missing.
				long download_id=intent.getLongExtra("extra_download_id", 0);
				String msg = " [DownloadReceviver]  queryDownloadStatus download_id = "+download_id;
				LogUtils.logError2();
				DownloadManager	dm_update=(DownloadManager)AppContext.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);// 实例
				DownloadManager.Query query = new DownloadManager.Query();
				// Holds the ids this app enqueued, each stored with a "##" prefix.
				String downloadIds = prefs.getString("downloadId","");//获取参与的下载id
				if(!(downloadIds.contains(String.valueOf(download_id)))){//如果下载id不在记录中
					LogUtils.logError2();
				}else{
						query.setFilterById(download_id);
						Cursor c = dm_update.query(query);
						if (c.moveToFirst()) {
							int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);// 字段
							switch (c.getInt(columnIndex)) {
							// Paused, pending and running fall through to the same break, so a
							// download still in progress keeps its record.
							case DownloadManager.STATUS_PAUSED:
								Log.v("down", "STATUS_PAUSED");
							case DownloadManager.STATUS_PENDING:
								Log.v("down", "STATUS_PENDING");
							case DownloadManager.STATUS_RUNNING:
								Log.v("down", "STATUS_RUNNING");
								break;
							case DownloadManager.STATUS_FAILED:
								Log.v("down", "STATUS_FAILED");
								clearDownload(download_id);
								break;
							case DownloadManager.STATUS_SUCCESSFUL:
								Log.e("down", "下载完成");
								String code = pendingDownloads.get(download_id);
								if (code != null) {
									Analytics.trackEvent("app-exchange","download-succeed", code, 3);
								}
								// The install intent is sent only above API 11; older releases
								// just clear the record.
								if (Build.VERSION.SDK_INT>11) {
									Intent install = new Intent(Intent.ACTION_VIEW);  
									// The content URI from the download manager is given the
									// package-archive MIME type so the installer handles it.
									Uri downloadFileUri = dm_update.getUriForDownloadedFile(download_id);//获取的就是content类型的uri
									
									Log.e("hasFinished", "downloadFileUri"+downloadFileUri);
									install.setDataAndType(downloadFileUri,"application/vnd.android.package-archive");
									install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									AppContext.getAppContext().startActivity(install);
						        } 								
								clearDownload(download_id);
								break;
							}
						}
						c.close();
				}
			}else if(action.equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")){
				LogUtils.logError2();
				openDownloadsView();
			}else if(action.equals(DownloadManager.ACTION_VIEW_DOWNLOADS)){
				LogUtils.logError2();
				openDownloadsView();
			}
		}
	}
	private static void openDownloadsView(){
		Intent i = new Intent();
		i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppContext.getAppContext().startActivity(i);
	}
	private static void clearDownload(long downloadId) {
		String target = String.valueOf(downloadId);
		String downloadIds = prefs.getString("downloadId", "");
		if (downloadIds.contains(target)) {
			// The lookahead removes "##id" only when the next text is another "##" or the end, so
			// clearing 12 from "##12##123" leaves "##123" instead of cutting into 123.
			downloadIds = downloadIds.replaceAll("##" + target + "(?=##|$)", "");
			prefs.edit().putString("downloadId", downloadIds).commit();
		}
		// Removed from the map even when the id was not in the stored string.
		pendingDownloads.remove(downloadId);
	}
}
