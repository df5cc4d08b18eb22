package com.dralera.android.fragment;

import android.view.View;

/**
 * The chapter row opens the list of chapters to choose from.
 */
final class ChapterClick implements View.OnClickListener {
	final StudyFragment fragment;

	ChapterClick(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.chapterText1.setSelected(true);
		fragment.showPopup(v);
	}
}
