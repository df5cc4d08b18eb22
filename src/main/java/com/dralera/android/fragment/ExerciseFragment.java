package com.dralera.android.fragment;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

/** One question of a paged practice: the exercise page on the question of its "qid" argument. */
public class ExerciseFragment extends ExerciseWebFragment {

	private final FragmentHandler handler = new FragmentHandler(this);

	public static ExerciseFragment newInstance(Bundle params) {
		ExerciseFragment fragment = new ExerciseFragment();
		fragment.setArguments(params);
		return fragment;
	}

	public FragmentHandler getHandler() {
		return handler;
	}

	@Override
	@JavascriptInterface
	public String getQuestionId() {
		return getArguments().getString("qid");
	}

	/** Shows another question; a page on show loads again. */
	void setQuestion(String qid) {
		getArguments().putString("qid", qid);
		if (isAdded()) {
			onActivityResult(0, 1002, null);
		}
	}
}
