/*
 * Logs the user out through SessionManager, then starts LoginActivity in a fresh task and finishes
 * the debug screen.
 */
package com.dralera.android.preference;

import android.content.Intent;
import android.view.MenuItem;

import com.dralera.android.activity.LoginActivity;
import com.dralera.android.proxy.SessionManager;

/**
 * "重新登录": signs out and opens the sign-in screen.
 */
final class ReloginMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final DebugActivity activity;

	ReloginMenuItemListener(DebugActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		SessionManager.logout();
		// CLEAR_TASK together with NEW_TASK empties the task before the login screen starts, so
		// back from it cannot return here.
		activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
		activity.finish();
		return true;
	}
}
