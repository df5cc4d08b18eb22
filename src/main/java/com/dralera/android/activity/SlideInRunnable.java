/*
 * Reveals the bind-account bottom bar of ExerciseHistoryActivity by making the layout visible and
 * playing slide_in_left on it. The animation is loaded with the application context.
 */
package com.dralera.android.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dralera.android.AppContext;
import com.dralera.lib.R;

final class SlideInRunnable implements Runnable {

	final ExerciseHistoryActivity activity;

	final LinearLayout bindBotoomLayout;

	SlideInRunnable(ExerciseHistoryActivity outer, LinearLayout layout) {

		this.activity = outer;
		this.bindBotoomLayout = layout;
	}

	@Override
	public final void run() {
		// Visibility is set before the animation starts, because a view that is not visible does
		// not show the animation.
		bindBotoomLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.slide_in_left);
		bindBotoomLayout.startAnimation(animation);
	}

}
