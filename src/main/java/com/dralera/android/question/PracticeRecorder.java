package com.dralera.android.question;

import android.app.Activity;

import com.dralera.android.analytics.Analytics;

/** Records a finished practice batch (by the practice's title) in the analytics. */
public final class PracticeRecorder {

	public static void record(Activity activity) {
		Analytics.trackEvent("behavior", "exercise", activity.getIntent().getStringExtra("title"), 3);
	}

	private PracticeRecorder() {
	}
}
