package com.dralera.android.fragment;

import android.content.Context;

import com.dralera.android.entity.Question;

import java.util.ArrayList;

/** The user's own answers: as the question rows, with the answer's comment count. */
final class SolutionListAdapter extends ProblemListAdapter {
	SolutionListAdapter(MyAskAndAnswerFragment fragment, ArrayList<Question> items, Context context) {
		super(fragment, items, context);
	}

	@Override
	String count(Question q) {
		return q.getSCommentsTotal() + " 评论";
	}
}
