package com.dralera.android.activity;

/**
 * Self-reposting runnable that moves the floating text view's y down by one and fades it every 10
 * ms. After 30 steps it removes the view.
 */
final class WindowFadeRunnable implements Runnable {
	final AnswerQuestionActivity activity;

	 WindowFadeRunnable(AnswerQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.viewAnimOffset < 30) {
			activity.viewAnimOffset++;
			activity.layoutParams.y = activity.animY;
			// At step 30 alpha reaches 1.0 - 30 * 0.005 = 0.85. By then y has dropped 29 from its
			// start, because y is set before animY is decremented.
			activity.layoutParams.alpha = 1.0F - activity.viewAnimOffset * 0.005F;
			activity.windowManager.updateViewLayout(activity.floatingTextView, activity.layoutParams);
			activity.animY -= 1;
			activity.postDelayExecute(this, 10L);
		} else {
			activity.removeWindowAnimationView();
		}
	}
}
