package com.dralera.android.fragment;

import android.view.View;

/**
 * The textbook row of the textbook mode opens the list of its chapters to choose from.
 */
final class TextbookClick implements View.OnClickListener {
	final StudyFragment fragment;

	TextbookClick(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.textbookText.setSelected(true);
		fragment.showPopup(v);
	}
}
