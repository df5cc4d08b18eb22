/*
 * Each run calls goBack on the activity given at construction, cast to BaseActivity.
 */
package com.dralera.android.fragment;

import android.support.v4.app.FragmentActivity;

import com.dralera.android.base.BaseActivity;

/** The page's back: the hosting screen goes back. */
final class BackTask implements Runnable {
	private final ExerciseWebFragment fragment;
	private final FragmentActivity activity;

	BackTask(ExerciseWebFragment fragment, FragmentActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	/**
	 * The cast throws ClassCastException when the activity is not a BaseActivity.
	 */
	@Override
	public void run() {
		((BaseActivity) activity).goBack();
	}
}
