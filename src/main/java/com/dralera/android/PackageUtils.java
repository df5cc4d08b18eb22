package com.dralera.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dralera.android.model.InstalledApp;

import java.util.ArrayList;

/**
 * Reads the app's own package: manifest meta-data, version, and the apps installed beside it.
 */
public final class PackageUtils {

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			return data == null ? null : data.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static ArrayList<InstalledApp> getInstalledApps(Context context) {
		PackageManager pm = context.getPackageManager();
		ArrayList<InstalledApp> apps = new ArrayList<InstalledApp>();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				apps.add(new InstalledApp(String.valueOf(info.applicationInfo.loadLabel(pm)), info.packageName));
			}
		}
		return apps;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
