/*
 * Gson type token capturing ArrayList<InstalledApp>, so a parsed JSON array keeps its element
 * type.
 */
package com.dralera.android.activity;

import com.google.gson.reflect.TypeToken;

import com.dralera.android.model.InstalledApp;

import java.util.ArrayList;

final class DownloadListTypeToken extends TypeToken<ArrayList<InstalledApp>> {

	final DownloadActivity activity;

	DownloadListTypeToken(DownloadActivity outer) {
		this.activity = outer;
	}

}
