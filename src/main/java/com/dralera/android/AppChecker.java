package com.dralera.android;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.model.InstalledApp;
import com.dralera.android.task.Task;

/**
 * Reports the apps installed beside this one, as an "appdata" push asks.
 */
public final class AppChecker implements Task {

	@Override
	public void run() {
		for (InstalledApp app : PackageUtils.getInstalledApps(AppContext.getAppContext())) {
			Analytics.trackEvent("appdata", "installed", app.getName(), 3);
		}
	}
}
