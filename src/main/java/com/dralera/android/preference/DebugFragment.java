/*
 * Loads the debug_fragment preference XML when created and lets a host add or remove a listener on
 * the SharedPreferences behind that screen.
 */
package com.dralera.android.preference;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.dralera.android.R;

/**
 * Shows the debug preferences.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DebugFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.debug_fragment);
	}

	public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		// The preference screen exists only after onCreate has loaded the XML, so call this
		// afterwards; unregistering needs the same listener instance that was registered.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
	}
}
