/*
 * Starts the download for one app row by calling DownloadActivity.start_download. It passes the
 * position and InstalledApp captured when the adapter built this listener.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.model.InstalledApp;

final class StartDownloadClickListener implements View.OnClickListener {

	
	final int position;

	final InstalledApp item;
	
	final DownloadActivity.AppAdapter holder;

	StartDownloadClickListener(DownloadActivity.AppAdapter outer, int position,InstalledApp item) {
		this.holder = outer;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		holder.activity.start_download(position, item);
	}

}
