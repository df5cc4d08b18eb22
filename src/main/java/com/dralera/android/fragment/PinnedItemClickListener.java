/*
 * Opens the captured pinned post through AnswerClickListener.open with index -1, since the pinned
 * post is held directly rather than looked up in problems.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.entity.Question;

/** Opens a post of the pinned row. */
final class PinnedItemClickListener implements View.OnClickListener {
	final ExperienceListFragment$ExperienceListAdapter adapter;
	final Question problem;

	PinnedItemClickListener(ExperienceListFragment$ExperienceListAdapter adapter, Question problem) {
		this.adapter = adapter;
		this.problem = problem;
	}

	@Override
	public void onClick(View v) {
		AnswerClickListener.open(adapter.fragment, problem, -1);
	}
}
