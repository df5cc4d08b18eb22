package com.dralera.android.preference;

import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.dralera.android.R;

/**
 * "恢复默认值": drops every stored debug setting and shows the screen anew with the defaults.
 */
final class PayMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final DebugActivity activity;

	PayMenuItemListener(DebugActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().apply();
		// the defaults are written back as settings changed, so the server address goes back too
		PreferenceManager.setDefaultValues(activity, R.xml.debug_fragment, true);
		activity.recreate();
		return true;
	}
}
