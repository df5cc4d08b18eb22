/*
 * Subclassing Gson's TypeToken records the full ArrayList<OffLine> type. Gson can then turn JSON
 * into a list of OffLine objects, which generic erasure would otherwise prevent.
 */
package com.dralera.android.activity;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.entity.OffLine;

import java.util.ArrayList;

final class OffLineListType extends TypeToken<ArrayList<OffLine>> {
	final OffLineManagerActivity activity;

	OffLineListType(OffLineManagerActivity activity) {
		this.activity = activity;
	}
}
