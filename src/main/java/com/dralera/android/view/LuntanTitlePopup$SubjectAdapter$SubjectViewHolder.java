/*
 * Holder for one popup grid cell. It keeps its adapter and, after the base class stores itemView,
 * has ButterKnife fill the SizeAdjustingTextView field tv from it.
 */
package com.dralera.android.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralera.chuzhong.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

class LuntanTitlePopup$SubjectAdapter$SubjectViewHolder extends RecyclerView.ViewHolder {
	final LuntanTitlePopup$SubjectAdapter adapter;

	@InjectView(R.id.tv)
	SizeAdjustingTextView tv;

	public LuntanTitlePopup$SubjectAdapter$SubjectViewHolder(LuntanTitlePopup$SubjectAdapter adapter,
			View itemView) {
		super(itemView);
		this.adapter = adapter;
		ButterKnife.inject(this, itemView);
	}
}
