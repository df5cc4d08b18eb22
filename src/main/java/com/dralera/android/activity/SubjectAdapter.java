/*
 * A list adapter over SubjectTextbook items, drawn in the platform's two-line row. The first line
 * is the subject label looked up from kemu and the second is jiaocai. The adapter holds the
 * caller's list itself, so edits to that list appear after notifyDataSetChanged.
 */
package com.dralera.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.android.Subjects;
import com.dralera.android.entity.SubjectTextbook;

import java.util.ArrayList;

/**
 * One row per subject: its name and its textbook.
 */
final class SubjectAdapter extends BaseAdapter {
	final JiaoCaiSetting activity;
	final Context context;
	final ArrayList<SubjectTextbook> subjects;

	SubjectAdapter(JiaoCaiSetting activity, Context context, ArrayList<SubjectTextbook> subjects) {
		this.activity = activity;
		this.context = context;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is; both text views are set again below, so no old text
		// stays.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		SubjectTextbook item = subjects.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(Subjects.getSubjectLabel(item.kemu));
		((TextView) view.findViewById(android.R.id.text2)).setText(item.jiaocai);
		return view;
	}
}
