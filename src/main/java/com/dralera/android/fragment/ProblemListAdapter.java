/*
 * Binds the user's questions into item_question_list rows for a list view. Each row is inflated
 * once, reused when the list hands it back, and has every shown field set again on each bind.
 */
package com.dralera.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.android.entity.Question;
import com.dralera.chuzhong.R;
import com.dralera.image.ImageLoader;

import java.util.ArrayList;

/** The user's own questions: head, name, time, text and answer count (rows of item_question_list). */
class ProblemListAdapter extends BaseAdapter {
	final MyAskAndAnswerFragment fragment;
	final ArrayList<Question> items;
	final Context context;

	ProblemListAdapter(MyAskAndAnswerFragment fragment, ArrayList<Question> items, Context context) {
		this.fragment = fragment;
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Question getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so each bind looks up the child views again with findViewById.
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_question_list, parent, false);
		Question q = items.get(position);
		ImageLoader.displayHead((ImageView) v.findViewById(R.id.img_header), q.getHeadIcon());
		((TextView) v.findViewById(R.id.tv_name)).setText(q.getUserName());
		((TextView) v.findViewById(R.id.tv_time)).setText(q.getTime());
		((TextView) v.findViewById(R.id.tv_content)).setText(q.getContent());
		((TextView) v.findViewById(R.id.tv_reply)).setText(count(q));
		return v;
	}

	/**
	 * Appends the 回答 label to the total string: "3" gives "3 回答". A null total gives "null 回答"
	 * through string concatenation.
	 */
	String count(Question q) {
		return q.getSolutionsTotal() + " 回答";
	}
}
