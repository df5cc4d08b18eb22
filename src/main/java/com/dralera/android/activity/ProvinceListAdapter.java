/*
 * Lists CityItem entries grouped by letter. A row shows its letter heading only when it is the
 * first item with that letter. That position is found by a linear scan in getPositionForLetter, so
 * items sharing a letter must be adjacent to get one heading per group. The row matching the
 * activity's currentProvince is marked selected.
 */
package com.dralera.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.android.R;
import com.dralera.widget.SideBar.CityItem;

import java.util.List;

/**
 * The places by letter; the letter heads the first place of its group, and the current province
 * is marked.
 */
final class ProvinceListAdapter extends BaseAdapter {
	final Context context;
	final ProvinceActivity activity;
	final List<CityItem> items;

	ProvinceListAdapter(Context context, ProvinceActivity activity, List<CityItem> items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Returns the first index whose letter equals the argument, or -1 when none does. The scan is
	 * linear in the number of items.
	 */
	int getPositionForLetter(String letter) {
		for (int i = 0; i < items.size(); i++) {
			if (letter.equals(items.get(i).getLetter())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CityItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, which is why the heading visibility below is reset for every
		// row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_location_header, parent, false);
		}
		CityItem item = items.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.textView_item_sidebar_letter);
		TextView name = (TextView) convertView.findViewById(R.id.textView_item_sidebar_name);
		// For items A安徽, A澳门, B北京: position 0 is the first A and shows "A". Position 1 finds A at
		// 0, not 1, so it hides. Position 2 finds B at 2 and shows "B". A null letter never shows
		// a heading.
		boolean first = item.getLetter() != null && getPositionForLetter(item.getLetter()) == position;
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		letter.setText(item.getLetter());
		name.setText(item.getName());
		// The item name must be non-null. A null currentProvince simply leaves every row
		// unselected.
		name.setSelected(item.getName().equals(activity.currentProvince));
		return convertView;
	}
}
