package com.dralera.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** One page per question of ExerciseActivity's current batch. */
final class QuestionPagerAdapter extends FragmentPagerAdapter {
	private final ExerciseActivity activity;

	QuestionPagerAdapter(ExerciseActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
