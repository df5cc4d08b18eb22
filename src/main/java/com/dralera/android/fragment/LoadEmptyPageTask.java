package com.dralera.android.fragment;

/**
 * The empty page's text: desc while nothing was listed yet, else message (no more questions).
 */
final class LoadEmptyPageTask implements Runnable {
	final HistoryQuestionFragment fragment;
	final String message;
	final String desc;

	LoadEmptyPageTask(HistoryQuestionFragment fragment, String message, String desc) {
		this.fragment = fragment;
		this.message = message;
		this.desc = desc;
	}

	@Override
	public void run() {
		fragment.mEmptyView.setMessage(fragment.emptyTipShown ? message : desc);
	}
}
