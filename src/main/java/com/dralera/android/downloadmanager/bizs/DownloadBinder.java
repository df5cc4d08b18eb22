package com.dralera.android.downloadmanager.bizs;

import android.os.Binder;

/**
 * What a client binding DLService gets: the service itself.
 */
public final class DownloadBinder extends Binder {
	public final DLService service;

	DownloadBinder(DLService service) {
		this.service = service;
	}
}
