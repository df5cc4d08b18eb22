package com.dralera.android.activity;

/** Hands the offline set's question ids to the page. */
final class ShowQuestionsTask implements Runnable {
	private final OfflineActivity activity;
	private final String ids;

	ShowQuestionsTask(OfflineActivity activity, String ids) {
		this.activity = activity;
		this.ids = ids;
	}

	public void run() {
		activity.mWebView.loadUrl("javascript:AppJS.setNextQuestionIds(" + ids + ")");
	}
}
