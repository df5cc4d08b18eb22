/*
 * Row click handler whose static practise method fills the extras for TestActivity and starts it
 * from any fragment. ChapterItemClick, CombinedItemClick and CourseMenuFragment call practise as
 * well.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dralera.android.Subjects;
import com.dralera.android.activity.TestActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.entity.Course;

/**
 * A course row of the textbook mode starts practice on it.
 */
final class CourseItemClick implements View.OnClickListener {
	final StudyAdapter adapter;
	final Course course;

	CourseItemClick(StudyAdapter adapter, Course course) {
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		practise(adapter.fragment, course);
	}

	/** Practice of the course's frequent questions, in the course's subject when it has one. */
	static void practise(Fragment fragment, Course course) {
		// A pageKemu of 0 or less leaves the current subject as it is. The bundle's "pageKemu"
		// entry then carries whichever subject is current.
		if (course.pageKemu > 0) {
			Subjects.setCurrentSubject(course.pageKemu);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("flag-type", 1);
		bundle.putInt("task_type", 1);
		// The course id, not its name, is sent under the "module_name" key; the name is sent as
		// "title".
		bundle.putString("module_name", course.id);
		bundle.putString("title", course.name);
		bundle.putBoolean("shouldFetch", true);
		bundle.putInt("pageKemu", Subjects.getCurrentSubject());
		// The analytics event is sent before the activity starts and uses the course name as its
		// label.
		Analytics.trackEvent("start-exe", "study", course.name, 3);
		fragment.startActivity(new Intent(fragment.getActivity(), TestActivity.class).putExtras(bundle));
	}
}
