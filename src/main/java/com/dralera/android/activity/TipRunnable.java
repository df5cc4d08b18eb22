/*
 * A Runnable that opens a DialogScreenFragment. The drawable and tag go in the fragment's
 * arguments, and the tag also names the fragment in the manager. The one-argument constructor
 * picks the swipe tip, and subclasses pass other tips.
 */
package com.dralera.android.activity;

import android.os.Bundle;

import com.dralera.android.R;
import com.dralera.android.fragment.DialogScreenFragment;

/** Shows an image tip once: DialogScreenFragment stores its tag in the "DialogScreenFragment" preferences. */
class TipRunnable implements Runnable {
	private final ExerciseActivity activity;
	private final int image;
	private final String tag;

	TipRunnable(ExerciseActivity activity) {
		this(activity, R.drawable.tips_swipe, "hasShowSwipTip");
	}

	TipRunnable(ExerciseActivity activity, int image, String tag) {
		this.activity = activity;
		this.image = image;
		this.tag = tag;
	}

	@Override
	public void run() {
		// The run can come after the activity has started finishing; in that case no tip is shown.
		if (activity.isFinishing()) {
			return;
		}
		Bundle args = new Bundle();
		args.putInt("resource", image);
		args.putString("tag", tag);
		DialogScreenFragment.newInstance(args).show(activity.getSupportFragmentManager(), tag);
	}
}
