/*
 * Drives one notification, picked by nid, through a download. Progress redraws the bar. Success or
 * failure clears the bar and sets a status text, and success then hands the file to
 * DLService.installApk.
 */
package com.dralera.android.downloadmanager.bizs;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;

import java.io.File;

/**
 * Shows a download's progress in its notification and installs the file when it is complete.
 */
final class NotificationCallback {
	final DLService service;
	final NotificationCompat.Builder builder;
	final NotificationManager manager;
	final int nid;

	NotificationCallback(DLService service, NotificationCompat.Builder builder, NotificationManager manager, int nid) {
		this.service = service;
		this.builder = builder;
		this.manager = manager;
		this.nid = nid;
	}

	void onProgress(int done, int total) {
		// A total of zero or less means the size is unknown, so the bar turns indeterminate with
		// max 0; with total 500 and done 200 it shows 200 of 500.
		builder.setProgress(Math.max(total, 0), done, total <= 0);
		manager.notify(nid, builder.build());
	}

	void onDone(File file) {
		manager.notify(nid, builder.setProgress(0, 0, false).setContentText("下载完成").build());
		DLService.installApk(service, file);
	}

	void onFailed() {
		manager.notify(nid, builder.setProgress(0, 0, false).setContentText("下载失败").build());
	}
}
