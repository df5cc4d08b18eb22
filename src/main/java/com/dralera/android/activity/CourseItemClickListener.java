package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.course.CourseState;

/**
 * A knowledge point of the course: it becomes the current item and its practice starts.
 */
final class CourseItemClickListener implements View.OnClickListener {
	final CourseListActivity$CourseListAdapter adapter;
	final String text;

	CourseItemClickListener(CourseListActivity$CourseListAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		CourseState.setCurrentItem(text);
		adapter.notifyDataSetChanged();
		CourseListHeaderClickListener.practise(adapter.activity, adapter.activity.course, 2, text);
	}
}
