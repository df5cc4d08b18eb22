/*
 * Reacts to DownloadManager broadcasts aimed at this app. A completion is acted on only if its id
 * appears in the downloadId preference string. On success it logs analytics and offers the file to
 * a package installer, and on success or failure it drops the id from both that string and
 * pendingDownloadNames. Notification clicks and view-downloads requests open the system downloads
 * screen when some activity can handle it.
 */
package com.dralera.android.receiver;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.n.Analytics;
import com.dralera.android.util.Logger;
import com.dralera.android.util.TipUtil;

import java.util.HashMap;
import java.util.List;

public class DownloadReceiver extends BroadcastReceiver {

	/**
	 * Maps a download id to the URL used as the analytics label on success; removeDownloadId
	 * deletes the entry.
	 */
	public static HashMap<Long, String> pendingDownloadNames = new HashMap<Long, String>();// 记录正在下载的ID
	/**
	 * Resolved once at class load from the context AppConfig2 returns, not from the broadcast's
	 * context.
	 */
	private static SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(AppConfig2.getContext());

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only acts when the receiving package is the app's own and the API level is 9 or higher,
		// where DownloadManager exists.
		if (context.getPackageName().equals(
				AppConfig2.getContext().getPackageName())) {
			if (android.os.Build.VERSION.SDK_INT > 8) {
				Logger.debug(" [DownloadReceviver]  onReceive ");
				handleBroadcastAction(intent);
			}
		}
	}

	private void handleBroadcastAction(Intent intent) {
		String action = intent.getAction();
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			Logger.debug("[queryDownloadStatus] : DownloadManager.ACTION_DOWNLOAD_COMPLETE");
			queryDownloadStatus(intent);

		} else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
			Logger.debug("[queryDownloadStatus] : DownloadManager.ACTION_NOTIFICATION_CLICKED");
			openDownloadsScreen(intent);
		} else if (action.equals(DownloadManager.ACTION_VIEW_DOWNLOADS)) {
			Logger.debug("[queryDownloadStatus] : DownloadManager.ACTION_VIEW_DOWNLOADS");
			openDownloadsScreen(intent);
		}
	}

	private void openDownloadsScreen(Intent intent) {
		Intent downloadManager = new Intent(
				DownloadManager.ACTION_VIEW_DOWNLOADS);
		// NEW_TASK is required because the activity is started from a non-activity context.
		downloadManager.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final List<ResolveInfo> list = AppConfig2.getContext()
				.getPackageManager()
				.queryIntentActivities(downloadManager,
						PackageManager.MATCH_DEFAULT_ONLY);
		// Starting an intent no activity resolves would throw ActivityNotFoundException, so
		// nothing is launched in that case.
		if (list == null || list.size() <= 0) {
		} else {
			AppConfig2.getContext().startActivity(downloadManager);
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void queryDownloadStatus(Intent intent) {
		// A missing extra gives id 0.
		long download_id = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		Logger.debug(" [DownloadReceviver]  queryDownloadStatus download_id = "
				+ download_id);

		DownloadManager dm = (DownloadManager) AppConfig2.getContext()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();

		// Stops unless the id's text occurs in the stored list, so only downloads recorded there
		// reach the status query.
		if (!preferences.getString("downloadId", "")
				.contains(String.valueOf(download_id))) {
			Logger.debug(" [DownloadReceviver]  queryDownloadStatus contains");
			return;
		}
		query.setFilterById(download_id);// 过滤
		Cursor c = dm.query(query);
		// An empty cursor skips all handling, but the cursor is still closed below.
		if (c.moveToFirst()) {
			Uri downloadFileUri;
			int status = c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS));
			// STATUS_FAILED:下载失败
			// STATUS_PAUSED :非工作状态
			// STATUS_PENDING :准备中
			// STATUS_RUNNING :下载中
			// STATUS_SUCCESSFUL :下载完成
			switch (status) {
			// PAUSED and PENDING fall through to RUNNING's break; these states are only logged and
			// keep the id recorded.
			case DownloadManager.STATUS_PAUSED:
				Log.v("down", "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("down", "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				Log.v("down", "STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				Log.e("down", "下载完成");
				String downloadUrl = pendingDownloadNames.get(download_id);
				if (downloadUrl != null) {
					Analytics.logEvent("app-exchange", "download-succeed",
							downloadUrl);
				}
				// Only API 12 and above build an install intent from the downloaded file's URI;
				// older devices just show a tip.
				if (Build.VERSION.SDK_INT > 11) {
					downloadFileUri = dm.getUriForDownloadedFile(download_id);
					Intent promptInstall = new Intent(Intent.ACTION_VIEW);
					Log.d("hasFinished", "downloadFileUri" + downloadFileUri);
					promptInstall.setDataAndType(downloadFileUri,
							"application/vnd.android.package-archive");
					promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					final List<ResolveInfo> list = AppConfig2.getContext()
							.getPackageManager()
							.queryIntentActivities(promptInstall,
									PackageManager.MATCH_DEFAULT_ONLY);
					if (list == null || list.size() <= 0) {
					} else {
						AppConfig2.getContext().startActivity(promptInstall);
					}
				} else {
					TipUtil.show( "已下载完成,请到下载里面安装", R.drawable.ic_ok);
				}
				// Removing the id makes later broadcasts for it return early at the list check.
				removeDownloadId(download_id);
				break;
			case DownloadManager.STATUS_FAILED:
				Log.v("down", "STATUS_FAILED");
				removeDownloadId(download_id);
				break;

			}
		}
		// Reached on every path after the query, including an empty cursor.
		c.close();
	}

	/**
	 * Ids are stored as "##"-prefixed pieces, e.g. "##7##12" with id 12 becomes "##7"; the map
	 * entry is removed even when the id was not in the string.
	 */
	public void removeDownloadId(long downloadId) {
		String id = String.valueOf(downloadId);
		String oldIds = preferences.getString(
				"downloadId", "");
		if (oldIds.contains(id)) {
			oldIds = oldIds.replace("##" + id, "");
			preferences.edit()
					.putString("downloadId", oldIds)
					.commit();
		}
		pendingDownloadNames.remove(downloadId);
	}

}
