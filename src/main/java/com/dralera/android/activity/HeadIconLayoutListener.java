/*
 * Waits for a global layout, then unregisters itself and sets the gradient as the activity
 * header's background, so this runs once.
 */
package com.dralera.android.activity;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewTreeObserver;

import com.dralera.widget.ViewBackgrounds;

/** Once laid out, the header gets the radial gradient. */
final class HeadIconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final OthersActivity activity;
	final ViewTreeObserver observer;
	final GradientDrawable gradient;

	HeadIconLayoutListener(OthersActivity activity, ViewTreeObserver observer, GradientDrawable gradient) {
		this.activity = activity;
		this.observer = observer;
		this.gradient = gradient;
	}

	@Override
	public void onGlobalLayout() {
		(observer.isAlive() ? observer : activity.head_icon.getViewTreeObserver()).removeGlobalOnLayoutListener(this);
		ViewBackgrounds.setBackground(activity.header, gradient);
	}
}
