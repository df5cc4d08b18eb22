/*
 * Supplies the rows of the exercise bar's menu from a list of ExerciseMenuItem. Each row is a
 * TextView with the item's icon on its left, and its view id is the item's id, so the bar's
 * menuClickListener tells rows apart by view id.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.model.ExerciseMenuItem;

import java.util.List;

/** Rows of the exercise bar's "more" menu; a tap goes to the bar's menu listener with the row's id. */
final class MenuAdapter extends BaseAdapter {
	private final ExerciseBar bar;
	private final List<ExerciseMenuItem> items;
	private final Context context;

	MenuAdapter(ExerciseBar bar, List<ExerciseMenuItem> items, Context context) {
		this.bar = bar;
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return items.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ExerciseMenuItem item = items.get(position);
		// Each call builds a new row rather than filling convertView.
		TextView row = new TextView(context);
		row.setId(item.getId());
		row.setText(item.getTitle());
		row.setTextColor(Color.WHITE);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(24, 24, 24, 24);
		row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The menu is dismissed before the listener runs; with a null listener the tap
				// only closes it.
				bar.dismissMenu();
				if (bar.menuClickListener != null) {
					bar.menuClickListener.onClick(v);
				}
			}
		});
		return row;
	}
}
