/*
 * Adapts a list of courses into grid cells that each hold one label, padding the count to a
 * multiple of five. Each real cell shows the course name up to its first space. When the name
 * equals selectedSubject, the cell gets a rounded highlight and white text. Clicking a real cell
 * passes its course to listener, while padded cells stay blank and inert.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.dralera.android.entity.Course;
import com.dralera.android.drawable.RoundedDrawable;

import java.util.ArrayList;

class ExpandableLayoutDelegate$SubjectAdapter extends RecyclerView.Adapter {
	 /**
	  * Receives clicked courses; it has to be assigned before the first real cell is tapped, since
	  * the click handler calls it without a check.
	  */
	 AdapterCallback listener;

	private Context context;
	private int unselectedTextColor;
	private RoundedDrawable selectedBackground;
	private String selectedSubject;
	private ArrayList<Course> courses;

	int extraCount;

	ExpandableLayoutDelegate$SubjectAdapter(Context context, ArrayList<Course> courses) {
		this.context = context;
		this.courses = courses;
		// 16 dp converted to pixels and truncated, so on a density of 2 the highlight corners get
		// a 32 px radius.
		int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		selectedBackground = new RoundedDrawable(cornerRadius, false, context.getResources().getColor(2131558452));
		unselectedTextColor = context.getResources().getColor(2131558537);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createSubjectViewHolder(parent, viewType);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindViewHolder((ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder) holder, position);
	}

	public ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder createSubjectViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(context).inflate(
				2130968740, parent, false);
		ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder holder;
		holder = new ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder(this, view);
		return holder;
	}

	public void bindViewHolder(ExpandableLayoutDelegate$SubjectAdapter$SubjectViewHolder viewHolder,
			int position) {

		// Set on every bind because a recycled view keeps whatever a previous position gave it.
		viewHolder.itemView.setBackgroundColor(0xffffffff);
		
		// Padding cells past the real courses get blank text and have any click listener from the
		// recycled view cleared.
		if (position < courses.size()) {
			final Course course = courses.get(position);
			if (course.name.equals(selectedSubject)) {
				com.dralera.widget.ViewBackgrounds.setBackground(viewHolder.tv,
						selectedBackground);
				viewHolder.tv.setTextColor(0xffffffff);
			} else {
				com.dralera.widget.ViewBackgrounds.setBackground(viewHolder.tv, new ColorDrawable(0x00000000));
				
				viewHolder.tv.setTextColor(unselectedTextColor);
			}

			// Shows only the part before the first space, so a name like "Math Advanced" is shown
			// as "Math".
			if (course.name.contains(" ")) {
				viewHolder.tv.setText(course.name.substring(0,
						course.name.indexOf(" ")));
			} else {
				viewHolder.tv.setText(course.name);
			}
			viewHolder.itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onCourseSelected(course);
				}
			});
		} else {
			viewHolder.tv.setText("");
			com.dralera.widget.ViewBackgrounds.setBackground(viewHolder.tv, new ColorDrawable(0x00000000));
			viewHolder.itemView.setOnClickListener(null);
		}
	}

	@Override
	public int getItemCount() {
		// pad the count up to a full row of five cells
		int actualCount = 0;
		if (courses == null) {
			actualCount = 0;
		} else {
			actualCount = courses.size();
		}
		// Example: 7 courses gives 7 % 5 = 2, so 7 + 3 = 10 cells; 10 stays 10, and a null or
		// empty list gives 0.
		return (actualCount % 5 == 0) ? actualCount : actualCount + (5 - actualCount%5);
	}
}
