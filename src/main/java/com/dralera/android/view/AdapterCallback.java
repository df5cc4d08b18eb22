package com.dralera.android.view;

import com.dralera.android.entity.Course;

/** Told which course was tapped in ExpandableLayoutDelegate's subject grid. */
interface AdapterCallback {
	void onCourseSelected(Course course);
}
