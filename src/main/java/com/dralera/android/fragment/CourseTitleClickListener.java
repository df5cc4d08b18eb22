/*
 * Every tap on the view this listener is set on goes to CourseFragment.showSubjectPicker,
 * whichever view it was.
 */
package com.dralera.android.fragment;

import android.view.View;

/** The title opens the subject picker. */
final class CourseTitleClickListener implements View.OnClickListener {
	final CourseFragment fragment;

	CourseTitleClickListener(CourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSubjectPicker();
	}
}
