/*
 * Binds the user's own questions to list rows, keeping each row's view holder in the view's tag so
 * recycled rows skip the lookup. getView fills a row from one Question and sets a tap that calls
 * open. count and open are the two hooks a subclass overrides to change the count label and what a
 * tap does, as SolutionsAdapter does. By default a tap starts the answer screen from the owning
 * fragment.
 */
package com.dralera.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralera.android.R;
import com.dralera.android.activity.AnswerQuestionActivity;
import com.dralera.android.entity.Question;
import com.dralera.image.ImageLoader;

import java.util.ArrayList;

/** The user's own questions: head, name, time, tag, title, text and answer count; a row opens the question. */
class ProblemsAdapter extends BaseAdapter {
	final CommunityHistoryModuleFragment fragment;
	final ArrayList<Question> items;
	final Context context;

	ProblemsAdapter(CommunityHistoryModuleFragment fragment, ArrayList<Question> items, Context context) {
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
		// Ids are just row positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled view already carries its holder; only a freshly inflated row needs one made
		// and stored as its tag.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.list_item_cm_history, parent, false);
			v.setTag(new CommunityHistoryModuleFragment$ViewHolder(fragment, v));
		}
		CommunityHistoryModuleFragment$ViewHolder h = (CommunityHistoryModuleFragment$ViewHolder) v.getTag();
		final Question q = items.get(position);
		ImageLoader.displayHead(h.qHead, q.getHeadIcon());
		h.qName.setText(q.getUserName());
		h.qTime.setText(q.getTime());
		h.qTag.setText(q.getTag());
		h.tv_title.setText(q.getTitle());
		// Only a null title hides the title view; an empty title still takes its space.
		h.tv_title.setVisibility(q.getTitle() == null ? View.GONE : View.VISIBLE);
		h.qContent.setText(q.getContent());
		h.qReply.setText(count(q));
		// Hidden on every bind, so a recycled row never keeps a marker.
		h.pointflag.setVisibility(View.GONE);
		// Set again on each bind so a recycled row opens the question it now shows, captured in
		// the final q.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				open(q);
			}
		});
		return v;
	}

	String count(Question q) {
		// For example, 3 answers gives "3 回答".
		return q.getSolutionsTotal() + " 回答";
	}

	void open(Question q) {
		// The whole Question goes in the "qtime" extra with flag 8195; no result is awaited.
		fragment.startActivity(new Intent(context, AnswerQuestionActivity.class).putExtra("qtime", q).putExtra("flag-tag", 8195));
	}
}
