/*
 * Row holder for the course grid. It keeps its owning adapter and, once the base class has stored
 * itemView, lets ButterKnife fill tv from that view.
 */
package com.dralera.android.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralera.chuzhong.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

class ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder extends RecyclerView.ViewHolder {
	final ExpandableLayoutDelegate$SubjectAdapter adapter;

	@InjectView(R.id.tv)
	TextView tv;

	public ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder(ExpandableLayoutDelegate$SubjectAdapter adapter,
			View itemView) {
		super(itemView);
		this.adapter = adapter;
		ButterKnife.inject(this, itemView);
	}
}
