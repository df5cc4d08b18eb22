/*
 * Fills the popup's grid in one of two ways, chosen at each bind by whether popup.subjectNames is
 * set. With names, a cell shows one name, is highlighted when it equals selectedName from
 * refreshSelection, and reports clicks through onPopupSubjectNameSelected. Otherwise a cell shows
 * a Subject from popup.subjectEntries, is highlighted when its index equals selectedId from
 * setSelectedSubject, and reports clicks through onPopupSubjectSelected. Highlighted cells get the
 * rounded drawable and white text.
 */
package com.dralera.android.view;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.dralera.android.entity.Subject;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.AppConfig2;
import com.dralera.android.Subjects;

class LuntanTitlePopup$SubjectAdapter extends RecyclerView.Adapter {

	private int unselectedTextColor;
	private RoundedDrawable selectedBackground;
	private String selectedName;
	private int selectedId;
	final LuntanTitlePopup popup;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createSubjectViewHolder(parent, viewType);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindViewHolder((LuntanTitlePopup$SubjectAdapter$SubjectViewHolder) holder, position);
	}
	
	/**
	 * Reads resources through popup.context, so the popup must have assigned its context before
	 * creating this adapter.
	 */
	public LuntanTitlePopup$SubjectAdapter(LuntanTitlePopup popup) {
		super();
		this.popup = popup;
		int cornerRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, popup.context.getResources().getDisplayMetrics());
		selectedBackground = new RoundedDrawable(cornerRadius, false, popup.context.getResources().getColor(2131558452));
		unselectedTextColor = popup.context.getResources().getColor(2131558537);
	}
	
	public void setSelectedSubject(String s) {
		// Stores the index mapped from the tag and rebinds every entry cell, so both the old and
		// the new highlight update.
		selectedId = Subjects.getSubjectIndex(s);
		notifyItemRangeChanged(0, popup.subjectEntries.size());
	}
	
	public void refreshSelection() {
		// Only the names mode uses selectedName, so nothing is rebound while the popup lists
		// Subject entries.
		if (popup.subjectNames != null) {
			selectedName = AppConfig2.getSelectedTag();
			notifyItemRangeChanged(0, popup.subjectNames.length);
		}	
	}

	public LuntanTitlePopup$SubjectAdapter$SubjectViewHolder createSubjectViewHolder(ViewGroup parent,
			int viewType) {
		LuntanTitlePopup$SubjectAdapter$SubjectViewHolder holder;
		View subjectView = LayoutInflater.from(popup.context).inflate(
				2130968730, parent, false);
		holder = new LuntanTitlePopup$SubjectAdapter$SubjectViewHolder(this, subjectView);
		return holder;
	}

	public void bindViewHolder(LuntanTitlePopup$SubjectAdapter$SubjectViewHolder viewHolder, int position) {

		viewHolder.itemView.setBackgroundColor(0xffffffff);
		
		if (popup.subjectNames == null) {
			// SparseArray.get looks up by key, not position, so this relies on the keys being 0 to
			// size - 1, as loadSubjects puts them; a missing key gives null.
			final Subject subject = popup.subjectEntries.get(position);
			if (selectedId == subject.getIndex()) {
				viewHolder.tv
						.setTextColor(popup.context.getResources().getColorStateList(
								2131558576));
				viewHolder.tv.setBackgroundDrawable(selectedBackground);
				viewHolder.tv.setTextColor(0xffffffff);
			} else {
				viewHolder.tv.setBackgroundDrawable(new ColorDrawable(0x00000000));
				viewHolder.tv
						.setTextColor(popup.context.getResources().getColorStateList(
								2131558576));
				viewHolder.tv.setTextColor(unselectedTextColor);
			}

			viewHolder.tv.setText(subject.getName());
			// A new listener is attached on each bind, so a recycled cell reports its current
			// subject and not the one it showed before.
			viewHolder.itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popup.listener.onPopupSubjectSelected(subject);
				}
			});
		} else {
			if (position < popup.subjectNames.length) {
				final String name = popup.subjectNames[position];
				if (name.equals(selectedName)) {
					viewHolder.tv
							.setTextColor(popup.context.getResources().getColorStateList(
									2131558576));
					viewHolder.tv.setBackgroundDrawable(selectedBackground);
					viewHolder.tv.setTextColor(0xffffffff);
				} else {
					viewHolder.tv.setBackgroundDrawable(new ColorDrawable(0x00000000));
					viewHolder.tv
							.setTextColor(popup.context.getResources().getColorStateList(
									2131558576));
					viewHolder.tv.setTextColor(unselectedTextColor);
				}

				viewHolder.tv.setText(name);
				viewHolder.itemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.listener.onPopupSubjectNameSelected(name);
					}
				});
			} else {
				viewHolder.itemView.setOnClickListener(null);
				viewHolder.tv.setText("");
			}
		}
	}

	@Override
	public int getItemCount() {
		// Names mode counts the array; otherwise the count is the number of entries, which is 10
		// after loadSubjects puts key 0 and keys 1 to 9.
		return popup.subjectNames != null ? popup.subjectNames.length : popup.subjectEntries.size();
	}
}
