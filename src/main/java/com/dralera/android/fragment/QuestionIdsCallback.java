package com.dralera.android.fragment;

import com.dralera.android.exercise.ExerciseDataStore;

import org.json.JSONArray;

/** Hands the practice's next question ids to the page (none while they are not cached yet). */
final class QuestionIdsCallback implements ExerciseDataStore.Callback {
	private final ExerciseWebFragment fragment;

	QuestionIdsCallback(ExerciseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIds(final JSONArray ids) {
		if (ids == null) {
			return;
		}
		fragment.post(new Runnable() {
			@Override
			public void run() {
				if (fragment.isAdded()) {
					fragment.mWebView.loadUrl("javascript:AppJS.setNextQuestionIds(" + ids + ")");
				}
			}
		});
	}
}
