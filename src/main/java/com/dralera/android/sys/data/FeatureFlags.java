package com.dralera.android.sys.data;

import com.dralera.android.storage.Database;
import com.dralera.android.sys.BaseConfig;

/**
 * Which optional rows the personal centre shows.
 */
public final class FeatureFlags {

	/** Recommended apps are shown once the list of them has been fetched. */
	public static boolean isAppRecommendEnabled() {
		return Database.getHash("recommend_apps_key") != null;
	}

	public static boolean isDebugEnabled() {
		return BaseConfig.isDevMode();
	}
}
