/*
 * Both kinds of selection hide the popup first. A subject pick within range also changes the
 * title, reloads the list by subject code, and refreshes the adapter and the options menu.
 */
package com.dralera.android.activity;

import com.dralera.android.Subjects;
import com.dralera.android.entity.Subject;
import com.dralera.android.view.PopupCallback;

/**
 * A subject picked in the popup becomes the current one, and its offline sets are listed.
 */
final class TitlePopupCallback implements PopupCallback {
	final OffLineManagerActivity activity;

	TitlePopupCallback(OffLineManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopupSubjectSelected(Subject subject) {
		activity.titlePopup.hide();
		// An index at or beyond the subject count only closes the popup and changes nothing else.
		if (subject.getIndex() < Subjects.getSubjectCount()) {
			Subjects.setCurrentSubject(subject.getIndex());
			activity.titleView.setText(subject.getName());
			activity.loadOffLineList(subject.getCode());
			activity.adapter.notifyDataSetChanged();
			activity.supportInvalidateOptionsMenu();
		}
	}

	@Override
	public void onPopupSubjectNameSelected(String name) {
		activity.titlePopup.hide();
	}
}
