/*
 * Binds each row from the static OffLineManagerActivity.offLineList. Dates are formatted with the
 * activity's shared dateFormat, and the type label comes from titleSuffix. Taps and long presses
 * are passed to two listeners by row position, and those listeners read the same static list. Both
 * listeners must be set before a row is touched, because the handlers call them without a null
 * check.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralera.android.R;
import com.dralera.android.Subjects;
import com.dralera.android.entity.OffLine;

/**
 * Rows of the offline question sets: date, subject, practice type, question count and topic; a tap
 * opens the set, a long press offers to delete it.
 */
final class OffLineAdapter extends RecyclerView.Adapter<OffLineManagerActivity$ViewHolder> {
	/**
	 * Set through setOnItemClickListener and called from each row's click handler.
	 */
	OffLineItemClickListener clickListener;
	OffLineItemDeleteListener deleteListener;

	void setOnItemClickListener(OffLineItemClickListener listener) {
		clickListener = listener;
	}

	void setOnItemDeleteListener(OffLineItemDeleteListener listener) {
		deleteListener = listener;
	}

	@Override
	public OffLineManagerActivity$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new OffLineManagerActivity$ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_item, parent, false));
	}

	@Override
	public void onBindViewHolder(OffLineManagerActivity$ViewHolder holder, final int position) {
		OffLine offLine = OffLineManagerActivity.offLineList.get(position);
		// A null timestamp shows an empty date instead of being formatted.
		holder.time.setText(offLine.getTimestamp() == null ? "" : OffLineManagerActivity.dateFormat.format(offLine.getTimestamp()));
		holder.kemu.setText(Subjects.getLabelByIndex(offLine.getKemu()));
		String suffix = OffLineManagerActivity.titleSuffix(offLine.getType());
		// titleSuffix can return null for a type, and that case shows a blank label.
		holder.type.setText(suffix == null ? "" : suffix);
		// Null items shows "0题". A set with 12 items shows "12题".
		holder.count.setText(offLine.getItems() == null ? "0题" : offLine.getItems().size() + "题");
		holder.zhangJie.setText(offLine.getTopic());
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the position captured when the row was bound, and the listener looks it
				// up in offLineList.
				clickListener.onItemClick(position);
			}
		});
		holder.root.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the click handler does not also fire.
				deleteListener.onItemDelete(position);
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
		// The row count follows the shared static list.
		return OffLineManagerActivity.offLineList.size();
	}
}
