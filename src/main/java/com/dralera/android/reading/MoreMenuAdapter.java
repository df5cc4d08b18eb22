/*
 * Adapts a list of ExerciseMenuItem to rows of the reading screen's popup menu, building a new
 * TextView per row. The adapter is also every row's click listener: a tap on any enabled row
 * dismisses the activity's moreMenuPopup and opens FeedBackActivity, whatever the row.
 */
package com.dralera.android.reading;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.android.activity.FeedBackActivity;
import com.dralera.model.ExerciseMenuItem;

import java.util.ArrayList;

/** Rows of the reading screen's "more" menu; 挑错 opens the feedback screen. */
final class MoreMenuAdapter extends BaseAdapter implements View.OnClickListener {
	final Context context;
	final ArrayList<ExerciseMenuItem> items;
	final ReadingComprehensionActivity activity;

	MoreMenuAdapter(Context context, ArrayList<ExerciseMenuItem> items, ReadingComprehensionActivity activity) {
		this.context = context;
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExerciseMenuItem item = items.get(position);
		// convertView is not reused, so every call builds a new TextView.
		TextView row = new TextView(context);
		row.setPadding(24, 24, 24, 24);
		row.setText(item.getTitle());
		// The icon goes on the left; 0 for the other sides means no drawable there.
		row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
		// A disabled row does not call onClick, so only enabled rows open the feedback screen.
		row.setEnabled(item.isEnabled());
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed first so it is not left showing over the activity.
		activity.moreMenuPopup.dismiss();
		activity.startActivity(new Intent(activity, FeedBackActivity.class));
	}
}
