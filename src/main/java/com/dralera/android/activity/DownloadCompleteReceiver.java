/*
 * Updates DownloadActivity when a DownloadManager broadcast arrives. It queries the download row
 * by the broadcast's id. Once that row reports success or failure, it drops the id from
 * DownloadReceiver.pendingDownloads and redraws the app list.
 */
package com.dralera.android.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.dralera.android.AppContext;
import com.dralera.android.sys.DownloadReceiver;

final class DownloadCompleteReceiver extends BroadcastReceiver {

	final DownloadActivity activity;

	DownloadCompleteReceiver(DownloadActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(!context.getPackageName().equals(AppContext.getAppContext().getPackageName())) return;
		// A broadcast without the extra yields id 0, and the query then filters on that id.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		DownloadManager downManager = (DownloadManager)AppContext.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		
		query.setFilterById(downloadId);
		Cursor c = downManager.query(query);
		// An id with no matching row leaves the cursor empty, so nothing changes.
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			// Paused, pending and running rows just break, so only a finished or failed status
			// touches the list.
			switch (status) {
				case DownloadManager.STATUS_PAUSED:
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
				case DownloadManager.STATUS_FAILED:
					// sys/DownloadReceiver may take this broadcast before or after this one, so the row
					// is released here too
					DownloadReceiver.pendingDownloads.remove(downloadId);
					activity.adapter.notifyDataSetChanged();
					break;
			}
		}
		// The cursor is closed whether or not a row was found.
		c.close();

	}

}
