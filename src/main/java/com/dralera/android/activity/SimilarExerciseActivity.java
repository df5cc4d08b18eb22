/*
 * Exercise screen for similar questions that shows a one-time tip dialog and holds the inherited
 * wake lock only while in the foreground.
 */
package com.dralera.android.activity;

import android.os.Bundle;

import com.dralera.android.AppContext;
import com.dralera.android.Subjects;
import com.dralera.android.base.BaseExerciseActivity;
import com.dralera.android.fragment.DialogScreenFragment;
import com.dralera.lib.R;

public class SimilarExerciseActivity extends BaseExerciseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The tip appears until the flag hasKnowSimilarTip in the DialogScreenFragment preferences
		// is true; the same key is passed to the dialog as its tag.
		if(!getSP("DialogScreenFragment").getBoolean("hasKnowSimilarTip",
				false)) {
			Bundle args = new Bundle();
			args.putInt("resource", R.drawable.dialog_similarquestion);
			args.putString("tag", "hasKnowSimilarTip");
			DialogScreenFragment dialog = DialogScreenFragment.newInstance(args);
			dialog.show(getSupportFragmentManager(),
					"hasKnowSimilarTip");
		}
	}

	@Override
	public String initLoadingPage() {
		AppContext.config.isDevMode();
		return "app/test.html";
	}

	@Override
	public String initTitle() {
		return "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Acquired here and released in onPause, so each acquire is paired with one release across
		// the resume and pause cycle.
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected int getPageKemu() {
		return Subjects.getCurrentSubject();
	}

	@Override
	public String getActivityName() {
		return "SimilarExercise";
	}

}
