/*
 * One listener serves two lists, chosen by the constructor used. With the experience-list adapter,
 * a tap opens the post of the holder's row. With the answer adapter, it sets up a reply to the
 * answer at index. Which branch runs depends only on whether listAdapter was set.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.entity.Question;

/**
 * Experience list: opens the post of the row. Experience answers: starts a comment on the answer.
 */
final class ReplyClickListener implements View.OnClickListener {
	ExperienceListFragment$ExperienceListAdapter listAdapter;
	ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder holder;
	AnswerExperienceFragment$ExperienceAnswerAdapter answerAdapter;
	int index;
	Question solution;

	ReplyClickListener(ExperienceListFragment$ExperienceListAdapter adapter,
			ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder holder) {
		this.listAdapter = adapter;
		this.holder = holder;
	}

	ReplyClickListener(AnswerExperienceFragment$ExperienceAnswerAdapter adapter, boolean isMySolution, int index,
			Question solution) {
		this.answerAdapter = adapter;
		this.index = index;
		this.solution = solution;
	}

	@Override
	public void onClick(View v) {
		if (listAdapter != null) {
			// Minus one because adapter position 0 is not a post. A position of 0, or NO_POSITION
			// (-1) for a detached row, goes negative and opens nothing.
			int i = holder.getAdapterPosition() - 1;
			if (i >= 0) {
				AnswerClickListener.open(listAdapter.fragment, listAdapter.fragment.problems.get(i), i);
			}
			return;
		}
		AnswerExperienceFragment fragment = answerAdapter.fragment;
		// replyIndex and inputMode are set before the edit mode shows, so the send goes to this
		// answer.
		fragment.replyIndex = index;
		fragment.inputMode = AnswerExperienceFragment.INPUT_MODE_RTU;
		fragment.replyTo(solution.getUserName());
		fragment.showEditMode();
	}
}
