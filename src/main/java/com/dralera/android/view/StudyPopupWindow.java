/*
 * Drops a single-choice course list below an anchor view. setData must run before any tap, since
 * the tap handler looks the course up in the list it stored. The rows are built from that same
 * list in the same order, so a row's position is also its index there. A tap closes the popup
 * first and then tells the listener the position and course.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dralera.android.entity.Course;
import com.dralera.android.entity.StudyMode;

import java.util.List;

/**
 * The study tab's course list to choose from, the current one checked; a pick closes it.
 */
public class StudyPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	public interface OnItemSelectedListener {
		void onItemSelected(int position, Course course);
	}

	/**
	 * Built once in the constructor; setData swaps only its adapter.
	 */
	private final ListView list;
	private List<Course> courses;
	private OnItemSelectedListener listener;

	public StudyPopupWindow(Context context) {
		super(context);
		list = new ListView(context);
		list.setBackgroundColor(Color.WHITE);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(this);
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background, together with focusable and outside-touchable, lets a tap
		// outside the list or the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/** The courses of the mode, the one at selectedPosition checked. */
	public void setData(List<Course> courses, StudyMode mode, int selectedPosition) {
		this.courses = courses;
		String[] names = new String[courses.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = courses.get(i).name;
		}
		list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_single_choice, names));
		// This only sets the checked mark; no listener fires until the user taps a row.
		list.setItemChecked(selectedPosition, true);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public void close() {
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			listener.onItemSelected(position, courses.get(position));
		}
	}
}
