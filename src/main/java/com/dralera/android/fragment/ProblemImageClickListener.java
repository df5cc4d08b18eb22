/*
 * A tap calls the list fragment's zoomInPhoto with the row's image view, the drawable it shows at
 * that moment and the post's image URL.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.entity.Question;

/** A post's picture zooms open over the list. */
final class ProblemImageClickListener implements View.OnClickListener {
	final ExperienceListFragment$ExperienceListAdapter adapter;
	final ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder holder;
	final Question problem;

	ProblemImageClickListener(ExperienceListFragment$ExperienceListAdapter adapter,
			ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder holder, Question problem) {
		this.adapter = adapter;
		this.holder = holder;
		this.problem = problem;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.zoomInPhoto(holder.qImage, holder.qImage.getDrawable(), problem.getImgUrl());
	}
}
