package com.dralera.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file of the app, as BaseThemeActivity.getSP opens it. */
public final class PreferencesUtil {

	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private PreferencesUtil() {
	}
}
