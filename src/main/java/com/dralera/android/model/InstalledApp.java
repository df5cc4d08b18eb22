package com.dralera.android.model;

import com.google.gson.annotations.Expose;

/**
 * A recommended app as /message/apps lists it, or an app installed on the device.
 */
public class InstalledApp {
	@Expose
	private String name;
	@Expose
	private String description;
	@Expose
	private String icon;
	@Expose
	private String url;
	@Expose
	private String pkg;
	private boolean installed;

	public InstalledApp(String name, String pkg) {
		this.name = name;
		this.pkg = pkg;
		this.installed = true;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}

	public boolean isInstalled() {
		return installed;
	}
}
