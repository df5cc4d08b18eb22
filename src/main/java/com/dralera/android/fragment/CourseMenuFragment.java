/*
 * Asks ChapterRepository for the children of the "rootid" and "id" arguments and shows their names
 * in a plain ListView. Alongside the rows it keeps a list of Course objects that have only id and
 * name set. A tap uses its row position to pick from that list and passes the Course to
 * CourseItemClick.practise.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralera.android.base.BaseFragment;
import com.dralera.android.entity.Course;
import com.dralera.android.question.ChapterRepository;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The chapters of one first-level course menu; a chapter opens its practice. */
public class CourseMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Matches the list rows by index: entry i is the course shown at row i, and onItemClick relies
	 * on this.
	 */
	final ArrayList<Course> chapters = new ArrayList<Course>();

	/**
	 * onCreateView reads the "rootid" and "id" strings from the arguments set here.
	 */
	public static CourseMenuFragment newInstance(Bundle args) {
		CourseMenuFragment fragment = new CourseMenuFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		JSONArray children = ChapterRepository.getChildren(args.getString("rootid"), args.getString("id"));
		ArrayList<String> names = new ArrayList<String>();
		// Cleared so that a recreated view does not append a second copy of the chapters.
		chapters.clear();
		// A null children array leaves both lists empty and gives an empty ListView.
		for (int i = 0; children != null && i < children.length(); i++) {
			JSONObject o = children.optJSONObject(i);
			Course course = new Course();
			course.id = o.optString("id");
			course.name = o.optString("name");
			chapters.add(course);
			names.add(course.name);
		}
		ListView list = new ListView(inflater.getContext());
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CourseItemClick.practise(this, chapters.get(position));
	}
}
