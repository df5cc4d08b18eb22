package com.dralera.android.activity;

import com.dralera.android.R;

/** The new version's exercise tip, shown once. */
final class VersionTip extends TipRunnable {
	VersionTip(ExerciseActivity activity) {
		super(activity, R.drawable.tips_shownext, "hasNewVersionTip");
	}
}
