package com.dralera.android.fragment;

import android.content.Context;

import com.dralera.android.entity.Question;

import java.util.ArrayList;

/** The user's own answers: as the question rows, with the answer's comment count; a row opens its comments. */
final class SolutionsAdapter extends ProblemsAdapter {
	SolutionsAdapter(CommunityHistoryModuleFragment fragment, ArrayList<Question> items, Context context) {
		super(fragment, items, context);
	}

	@Override
	String count(Question q) {
		return q.getSCommentsTotal() + " 评论";
	}

	@Override
	void open(Question q) {
		fragment.fetchGroup(q, q.getUserName());
	}
}
