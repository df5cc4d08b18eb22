package com.dralera.android.util;

import android.graphics.Color;
import android.widget.AbsListView;

/** Plain list look: no selector highlight, no cache colour. */
public final class ListViewHelper {
	public static void configure(AbsListView list) {
		list.setSelector(android.R.color.transparent);
		list.setCacheColorHint(Color.TRANSPARENT);
	}

	private ListViewHelper() {
	}
}
