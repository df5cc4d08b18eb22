package com.dralera.android.activity;

import com.dralera.android.util.AnswerLoader;

/** With the current question and its answer cached, its analysis opens. */
final class AnswerCallback implements AnswerLoader.Callback {
	private final ExerciseActivity activity;

	AnswerCallback(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.examView.closeDrawer();
		activity.openQuestionDetail();
	}
}
