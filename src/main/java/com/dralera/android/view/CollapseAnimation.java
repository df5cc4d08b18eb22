package com.dralera.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks the content view from its height to nothing and hides it; at the end the layout no
 * longer counts as expanded.
 */
final class CollapseAnimation extends Animation {
	final ExpandableLayout layout;
	final View view;
	final int initialHeight;

	CollapseAnimation(ExpandableLayout layout, View view, int initialHeight) {
		this.layout = layout;
		this.view = view;
		this.initialHeight = initialHeight;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime >= 1) {
			view.setVisibility(View.GONE);
			layout.expanded = false;
		} else {
			view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
