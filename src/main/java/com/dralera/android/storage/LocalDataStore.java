package com.dralera.android.storage;

/**
 * Data kept on the device for the current grade.
 */
public final class LocalDataStore {

	/** Drops the queued question ids of every subject, which belong to the grade set before. */
	public static void clear() {
		Database.getDatabase().delete("frequent_items", null, null);
	}
}
