package com.dralera.android.activity;

import android.support.v4.app.FragmentManager;

/** One page per question of OffLineExerciseActivity's offline set. */
final class ExercisePagerAdapter extends QuestionPagerAdapter {
	ExercisePagerAdapter(OffLineExerciseActivity activity, FragmentManager fm) {
		super(activity.fragments, fm);
	}
}
