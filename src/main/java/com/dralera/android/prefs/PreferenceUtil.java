package com.dralera.android.prefs;

import com.dralera.android.storage.Database;

/**
 * Key-value settings kept in the app database's hash table, shared with the values the rest of the
 * app stores there (oauth_type, sex, ...). Values are strings; getInt parses them, -1 when absent.
 */
public final class PreferenceUtil {

	public static String getString(String key) {
		return Database.getHash(key);
	}

	public static int getInt(String key) {
		return Database.getHashInt(key);
	}

	public static void putString(String key, String value) {
		Database.putHash(key, value);
	}
}
