package com.dralera.android.util;

import com.dralera.android.storage.Database;

/**
 * Records that the first-run grade setup has been finished.
 */
public final class SetupTracker {
	public static void onSetupComplete() {
		Database.putHash("setup_complete", "1");
	}
}
