package com.dralera.android.fragment;

import android.view.View;

/**
 * The study tab's title opens the study mode menu.
 */
final class TipClick implements View.OnClickListener {
	final StudyFragment fragment;

	TipClick(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showTip();
	}
}
