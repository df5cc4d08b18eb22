/*
 * A tap opens the fragment's answer menu for one solution. It passes whether the answer is the
 * user's own and its index, both fixed when the row was bound.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.entity.Question;

/** A tap on an answer opens its menu. */
final class SolutionMenuClickListener implements View.OnClickListener {
	final AnswerExperienceFragment$ExperienceAnswerAdapter adapter;
	final boolean isMySolution;
	final Question solution;
	final int index;

	SolutionMenuClickListener(AnswerExperienceFragment$ExperienceAnswerAdapter adapter, boolean isMySolution,
			Question solution, int index) {
		this.adapter = adapter;
		this.isMySolution = isMySolution;
		this.solution = solution;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.showSolutionMenu(isMySolution, solution, index);
	}
}
