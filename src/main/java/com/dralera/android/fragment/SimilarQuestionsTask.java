package com.dralera.android.fragment;

import android.content.Intent;

import com.dralera.android.activity.SimilarActivity;

/** Opens the similar questions of the question on show. */
final class SimilarQuestionsTask implements Runnable {
	private final ExerciseWebFragment fragment;
	private final String qid;

	SimilarQuestionsTask(ExerciseWebFragment fragment, String qid) {
		this.fragment = fragment;
		this.qid = qid;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.startActivity(new Intent(fragment.getActivity(), SimilarActivity.class).putExtra("qid", qid)
					.putExtra("pageKemu", fragment.pageSubject));
		}
	}
}
