/*
 * Holds one row of the course list, for either the header card or a course item. The constructor
 * stores the owning adapter and fills the annotated fields from the row view. Every field is
 * optional, so views that the inflated layout lacks stay null, and each field may only be used for
 * the row type whose layout contains it.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.dralera.android.R;

class CourseListActivity$CourseListAdapter$StudyViewHolder extends RecyclerView.ViewHolder {
	@InjectView(R.id.tv)
	@Optional
	TextView tv;

    @InjectView(R.id.course_flag)
    @Optional
    ImageView course_flag;
    @InjectView(R.id.rl_button_left)
    @Optional
    ViewGroup rl_button_left;
    @InjectView(R.id.rl_button_right)
    @Optional
    ViewGroup rl_button_right;
    @InjectView(R.id.cardButtonLayout)
    @Optional
    View cardButtonLayout;

    final CourseListActivity$CourseListAdapter adapter;


    public CourseListActivity$CourseListAdapter$StudyViewHolder(CourseListActivity$CourseListAdapter adapter, View study_item) {
		super(study_item);
        this.adapter = adapter;
		ButterKnife.inject(this, study_item);
	}
}
