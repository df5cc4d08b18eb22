/*
 * Handles a pick in the study popup. It records the row position and stores the picked course's
 * name as the module name in CourseState, then redraws the list. Unlike the chapter picker, it
 * changes no mode.
 */
package com.dralera.android.fragment;

import com.dralera.android.course.CourseState;
import com.dralera.android.entity.Course;
import com.dralera.android.view.StudyPopupWindow;

/**
 * A module picked in the comprehensive mode becomes the checked module.
 */
final class CombinedSelectListener implements StudyPopupWindow.OnItemSelectedListener {
	final StudyFragment fragment;

	CombinedSelectListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int position, Course course) {
		fragment.selectedPosition = position;
		CourseState.setModuleName(course.name);
		fragment.adapter.notifyDataSetChanged();
	}
}
