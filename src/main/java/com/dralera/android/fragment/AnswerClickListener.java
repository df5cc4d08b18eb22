package com.dralera.android.fragment;

import android.content.Intent;
import android.view.View;

import com.dralera.android.activity.AnswerExperienceActivity;
import com.dralera.android.entity.Question;

/** Opens an experience post with its answers, to read or answer them. */
final class AnswerClickListener implements View.OnClickListener {
	final ExperienceListFragment$ExperienceListAdapter adapter;
	final Question problem;

	AnswerClickListener(ExperienceListFragment$ExperienceListAdapter adapter, Question problem, int position) {
		this.adapter = adapter;
		this.problem = problem;
	}

	@Override
	public void onClick(View v) {
		open(adapter.fragment, problem, adapter.fragment.problems.indexOf(problem));
	}

	/** position -1: a post of the pinned row, not in the list. */
	static void open(ExperienceListFragment fragment, Question problem, int position) {
		problem.setPosition(position);
		fragment.startActivityForResult(new Intent(fragment.getActivity(), AnswerExperienceActivity.class).putExtra("q-answer-tag", problem), 1);
	}
}
