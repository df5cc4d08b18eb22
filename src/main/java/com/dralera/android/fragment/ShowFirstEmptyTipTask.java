package com.dralera.android.fragment;

import android.view.View;

/**
 * The list had nothing at all: the empty page shows.
 */
final class ShowFirstEmptyTipTask implements Runnable {
	final HistoryQuestionFragment fragment;

	ShowFirstEmptyTipTask(HistoryQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.emptyTipShown = true;
		fragment.mEmptyView.setVisibility(View.VISIBLE);
	}
}
