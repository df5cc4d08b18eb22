/*
 * A RecyclerView with no behavior of its own; the constructor taking an AttributeSet lets it be
 * inflated from layout XML.
 */
package com.dralera.android.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list view of the community pages.
 */
public class TFRecyclerView extends RecyclerView {

	public TFRecyclerView(Context context) {
		super(context);
	}

	public TFRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
