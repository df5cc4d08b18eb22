/*
 * Animates a view's height from zero to targetHeight, and flags the ExpandableLayout as expanded
 * only on the last frame.
 */
package com.dralera.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows the content view from 0 to its measured height; at the end the layout counts as
 * expanded.
 */
final class ExpandAnimation extends Animation {
	final ExpandableLayout layout;
	final View view;
	final int targetHeight;

	ExpandAnimation(ExpandableLayout layout, View view, int targetHeight) {
		this.layout = layout;
		this.view = view;
		this.targetHeight = targetHeight;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime >= 1) {
			// Switching to WRAP_CONTENT at the end lets the content resize later instead of
			// staying at the fixed target.
			view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layout.expanded = true;
		} else {
			// For example, a targetHeight of 400 at interpolatedTime 0.25 gives 100 pixels.
			view.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
		}
		view.requestLayout();
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
