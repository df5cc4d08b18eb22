package com.dralera.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.android.R;
import com.dralera.android.util.ImageHelper;

/**
 * The preset head pictures with their names.
 */
final class HeadIconAdapter extends BaseAdapter {
	final Context context;
	final PersonalDetailsActivity activity;

	HeadIconAdapter(Context context, PersonalDetailsActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return PersonalDetailsActivity.headImagePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return PersonalDetailsActivity.headImagePaths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv)).setText(PersonalDetailsActivity.presetNames[position]);
		ImageHelper.displayHead((ImageView) convertView.findViewById(R.id.iv), ImageHelper.getBaseUrl() + getItem(position));
		return convertView;
	}
}
