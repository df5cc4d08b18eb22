/*
 * Runs when the loading fragment reports its result. On success, while the activity is not
 * finishing, it removes that fragment, hides the exam view's content and asks the activity to load
 * its questions. A failure leaves the screen unchanged.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.base.OnLoadListener;
import com.dralera.android.fragment.LoadingFragment;

import org.json.JSONException;

/** Once the loading page has the module's questions cached, it makes way for the question pages. */
final class LoadingCallback implements OnLoadListener {
	private final ExerciseActivity activity;
	private final LoadingFragment fragment;

	LoadingCallback(ExerciseActivity activity, LoadingFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onLoaded(boolean success) {
		if (!success || activity.isFinishing()) {
			return;
		}
		// commitAllowingStateLoss lets the removal go through even after the activity's state was
		// saved, where commit would throw.
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		activity.examView.getContent().setVisibility(View.GONE);
		try {
			activity.loadQuestions(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
