/*
 * Serves pages from a list held by the caller rather than a copy, so getCount follows later
 * changes to that list. As with any FragmentPagerAdapter, fragments already created are reused by
 * position. getItem runs only for positions not created yet, and size changes need
 * notifyDataSetChanged.
 */
package com.dralera.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** One page per question of ExerciseActivity's current batch (or of another paged question list). */
class QuestionPagerAdapter extends FragmentPagerAdapter {
	private final List<? extends Fragment> pages;

	/**
	 * Shares ExerciseActivity's own fragments list, so that list decides the pages.
	 */
	QuestionPagerAdapter(ExerciseActivity activity, FragmentManager fm) {
		this(activity.fragments, fm);
	}

	QuestionPagerAdapter(List<? extends Fragment> pages, FragmentManager fm) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
