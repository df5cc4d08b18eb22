package com.dralera.android.fragment;

import android.view.View;

/** A tap on the empty page loads the list again. */
final class EmptyViewClickListener implements View.OnClickListener {
	final CommunityHistoryModuleFragment fragment;

	EmptyViewClickListener(CommunityHistoryModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.type != null) {
			fragment.loadQuestions(0);
		} else if (fragment.adapter != null) {
			fragment.fetchMessages();
		}
	}
}
