package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.entity.Course;

/**
 * A course row of the knowledge-point mode starts practice on it.
 */
final class ChapterItemClick implements View.OnClickListener {
	final StudyAdapter adapter;
	final Course course;

	ChapterItemClick(StudyAdapter adapter, Course course) {
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		CourseItemClick.practise(adapter.fragment, course);
	}
}
