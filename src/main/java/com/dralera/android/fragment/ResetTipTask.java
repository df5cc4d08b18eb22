package com.dralera.android.fragment;

/**
 * Lets the next empty state be shown again.
 */
final class ResetTipTask implements Runnable {
	final HistoryQuestionFragment fragment;

	ResetTipTask(HistoryQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.tipShown = false;
	}
}
