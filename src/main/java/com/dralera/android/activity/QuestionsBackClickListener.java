package com.dralera.android.activity;

import android.view.View;

/** The toolbar's back arrow leaves the other user's question list. */
final class QuestionsBackClickListener implements View.OnClickListener {
	final OthersQuestionsActivity activity;

	QuestionsBackClickListener(OthersQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
