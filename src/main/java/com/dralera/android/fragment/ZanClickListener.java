/*
 * A click listener for one answer row that passes the row's index and its favour-count view to the
 * fragment's toggleZan.
 */
package com.dralera.android.fragment;

import android.view.View;

/** Favours or unfavours the row's answer. */
final class ZanClickListener implements View.OnClickListener {
	final AnswerExperienceFragment$ExperienceAnswerAdapter adapter;
	final int index;
	final AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder holder;

	ZanClickListener(AnswerExperienceFragment$ExperienceAnswerAdapter adapter, boolean isMySolution, int index,
			AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder holder) {
		this.adapter = adapter;
		this.index = index;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// holder.zan is read at click time, so the view currently bound to that holder is the one
		// updated.
		adapter.fragment.toggleZan(index, holder.zan);
	}
}
