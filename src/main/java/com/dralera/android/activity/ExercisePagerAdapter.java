package com.dralera.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** One page per question of OffLineExerciseActivity's offline set. */
final class ExercisePagerAdapter extends FragmentPagerAdapter {
	private final OffLineExerciseActivity activity;

	ExercisePagerAdapter(OffLineExerciseActivity activity, FragmentManager fm) {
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
