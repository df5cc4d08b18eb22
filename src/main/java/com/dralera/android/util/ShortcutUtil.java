/*
 * Asks the home-screen launcher, by broadcast, to add a shortcut that opens this app's launch
 * activity. install takes the label and icon from the app configuration, and addShortcut builds
 * and sends the request.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.content.Intent;

import com.dralera.android.AppContext;

/**
 * Puts a launcher shortcut to the app on the home screen.
 */
public final class ShortcutUtil {

	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	public static void install(Activity activity) {
		addShortcut(activity, AppContext.config.getLabel(), AppContext.config.getLowerBound());
	}

	public static void addShortcut(Activity activity, String name, int iconRes) {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		// A false "duplicate" asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
		activity.sendBroadcast(shortcut);
	}
}
