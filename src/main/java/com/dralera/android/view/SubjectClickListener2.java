/*
 * Reports a tapped subject cell to its popup's listener. The listener is read at tap time, so one
 * set after binding still hears it; with none set, the tap does nothing.
 */
package com.dralera.android.view;

import android.view.View;

import com.dralera.android.entity.Subject;

/** A subject cell of ChooseSubjectPopup reports its subject. */
final class SubjectClickListener2 implements View.OnClickListener {
	final ChooseSubjectPopup$SubjectAdapter adapter;
	final Subject subject;

	SubjectClickListener2(ChooseSubjectPopup$SubjectAdapter adapter, Subject subject) {
		this.adapter = adapter;
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popup.listener != null) {
			adapter.popup.listener.onSubjectSelected(subject);
		}
	}
}
