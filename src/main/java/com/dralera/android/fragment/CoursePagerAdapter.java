/*
 * Supplies CourseMenuFragment pages, typed as plain Fragments, from a list that setFragments
 * replaces as a whole before a notify. As a FragmentStatePagerAdapter, it may destroy pages that
 * are off screen and save their state.
 */
package com.dralera.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/** One CourseMenuFragment page per first-level menu of CourseFragment. */
final class CoursePagerAdapter extends FragmentStatePagerAdapter {
	final CourseFragment fragment;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	CoursePagerAdapter(CourseFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
