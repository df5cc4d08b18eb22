/*
 * A tap hands the holder's image view, the drawable it shows at that moment and the stored imgUrl
 * to the fragment's showPhotoPreview. The URL stays fixed even if the holder is later rebound.
 */
package com.dralera.android.fragment;

import android.view.View;

/** A picture of the post or of an answer opens in the preview. */
final class SolutionImageClickListener implements View.OnClickListener {
	final AnswerExperienceFragment$ExperienceAnswerAdapter adapter;
	final AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder holder;
	final String imgUrl;

	SolutionImageClickListener(AnswerExperienceFragment$ExperienceAnswerAdapter adapter,
			AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder holder, String imgUrl) {
		this.adapter = adapter;
		this.holder = holder;
		this.imgUrl = imgUrl;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.showPhotoPreview(holder.qImage, holder.qImage.getDrawable(), imgUrl);
	}
}
