/*
 * Handles a pick in the study popup. It records the row position on the fragment, stores the
 * picked course's id as the chapter in CourseState, switches the fragment to TONGBU mode and
 * redraws the list.
 */
package com.dralera.android.fragment;

import com.dralera.android.course.CourseState;
import com.dralera.android.entity.Course;
import com.dralera.android.entity.StudyMode;
import com.dralera.android.view.StudyPopupWindow;

/**
 * A chapter picked in the textbook mode becomes the current chapter.
 */
final class ChapterSelectListener implements StudyPopupWindow.OnItemSelectedListener {
	final StudyFragment fragment;

	ChapterSelectListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int position, Course course) {
		fragment.selectedPosition = position;
		CourseState.setChapterId(course.id);
		fragment.applyMode(StudyMode.TONGBU);
		// The redraw comes last so that rows bind against the chapter and mode set above.
		fragment.adapter.notifyDataSetChanged();
	}
}
