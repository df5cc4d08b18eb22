/*
 * Click listener for one tag row. It stores the row's position as the adapter's selectedIndex and
 * shows that tag on the activity. It then refreshes the list so the selection is redrawn.
 */
package com.dralera.android.activity;

import android.view.View;

/**
 * A tapped tag becomes the question's tag.
 */
final class TagClickListener implements View.OnClickListener {
	final EditActivity$TagsAdapter adapter;
	final int position;

	TagClickListener(EditActivity$TagsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedIndex = position;
		adapter.activity.showSelectedTag(adapter.tags[position]);
		adapter.notifyDataSetChanged();
	}
}
