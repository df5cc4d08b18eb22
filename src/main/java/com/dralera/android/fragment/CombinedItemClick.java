package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.course.CourseState;
import com.dralera.android.entity.Course;
import com.dralera.android.entity.StudyMode;

/**
 * A module row of the comprehensive mode: it becomes the checked module and its practice starts.
 */
final class CombinedItemClick implements View.OnClickListener {
	final StudyAdapter adapter;
	final Course course;

	CombinedItemClick(StudyAdapter adapter, StudyMode mode, Course course) {
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		CourseState.setModuleName(course.name);
		adapter.notifyDataSetChanged();
		CourseItemClick.practise(adapter.fragment, course);
	}
}
