/*
 * Stores the picked position, and the chapter ChapterRepository returns for the course id, on the
 * study fragment. It then redraws the adapter so the checked row follows the pick.
 */
package com.dralera.android.fragment;

import com.dralera.android.entity.Course;
import com.dralera.android.question.ChapterRepository;
import com.dralera.android.view.StudyPopupWindow;

/**
 * A knowledge point picked in the knowledge-point mode becomes the checked one.
 */
final class ModuleItemSelectListener implements StudyPopupWindow.OnItemSelectedListener {
	final StudyFragment fragment;

	ModuleItemSelectListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int position, Course course) {
		fragment.selectedPosition = position;
		fragment.currentChapter = ChapterRepository.getChapter(course.id);
		fragment.adapter.notifyDataSetChanged();
	}
}
