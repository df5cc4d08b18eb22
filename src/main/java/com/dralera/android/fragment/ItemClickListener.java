/*
 * Maps the tapped row back to its post and opens it through AnswerClickListener.open, passing the
 * post and its index in problems.
 */
package com.dralera.android.fragment;

import android.view.View;

/** Opens the post of this row with its answers. */
final class ItemClickListener implements View.OnClickListener {
	final ExperienceListFragment$ExperienceListAdapter adapter;
	final ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder holder;

	ItemClickListener(ExperienceListFragment$ExperienceListAdapter adapter,
			ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Adapter row 0 is not a post, so rows are shifted down by one: row 3 is problems[2]. Row
		// 0, or a missing position (-1), gives a negative index and the tap is ignored.
		int index = holder.getAdapterPosition() - 1;
		if (index >= 0) {
			AnswerClickListener.open(adapter.fragment, adapter.fragment.problems.get(index), index);
		}
	}
}
