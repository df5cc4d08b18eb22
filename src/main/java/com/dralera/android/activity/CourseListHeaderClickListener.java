package com.dralera.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dralera.android.R;
import com.dralera.android.entity.Course;

/**
 * The header card of a course: the left button practises the module's frequent questions, the
 * right one its big questions; the toolbar's back arrow leaves.
 */
final class CourseListHeaderClickListener implements View.OnClickListener {
	final CourseListActivity activity;

	CourseListHeaderClickListener(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Course course = activity.course;
		if (v.getId() == R.id.rl_button_left && course != null) {
			practise(activity, course, 1, course.id);
		} else if (v.getId() == R.id.rl_button_right && course != null) {
			practise(activity, course, 3, course.id);
		} else if (v.getId() != R.id.cardButtonLayout) {
			activity.goBack();
		}
	}

	/** taskType: 1 frequent questions, 2 a knowledge point, 3 big questions (as TestActivity reads it). */
	static void practise(Context context, Course course, int taskType, String module) {
		Intent intent = new Intent(context, TestActivity.class);
		intent.putExtra("flag-type", 1);
		intent.putExtra("task_type", taskType);
		intent.putExtra("module_name", module);
		intent.putExtra("title", course.name);
		intent.putExtra("shouldFetch", true);
		intent.putExtra("pageKemu", course.pageKemu);
		context.startActivity(intent);
	}
}
