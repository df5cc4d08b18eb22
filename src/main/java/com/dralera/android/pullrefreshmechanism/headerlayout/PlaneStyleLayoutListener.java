/*
 * Builds the refresh flight path for a PlaneStyleHeaderLayout once its children are laid out, and
 * stores it with its measuring state in the layout's fields. The listener stays registered, but
 * the null check turns later layouts into no-ops, so size changes keep the first path.
 */
package com.dralera.android.pullrefreshmechanism.headerlayout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.ViewTreeObserver;

final class PlaneStyleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final PlaneStyleHeaderLayout layout;

	PlaneStyleLayoutListener(final PlaneStyleHeaderLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void onGlobalLayout() {
		if (layout.path == null) {
			layout.path = new Path();
			// Starts at the icon's centre, bows up to the text's centre, then down and out to the
			// top edge mirrored from the icon's left; e.g. width 720 and icon left 200 end at x
			// 520.
			layout.path.moveTo(layout.iconView.getLeft() + layout.iconView.getWidth() / 2,
					layout.iconView.getTop() + layout.iconView.getHeight() / 2);
			layout.path.quadTo(layout.textView.getLeft(), 0, layout.textView.getLeft() + layout.textView.getWidth() / 2,
					layout.textView.getTop() + layout.textView.getHeight() / 2);
			layout.path.quadTo(layout.textView.getRight(), layout.getHeight(), layout.getWidth() - layout.iconView.getLeft(), 0);
			layout.pathMeasure = new PathMeasure(layout.path, false);
			layout.pathLength = layout.pathMeasure.getLength();
			layout.step = 4;
			layout.pathDistance = 0;
			layout.position = new float[2];
			layout.tangent = new float[2];
			layout.matrix = new Matrix();
		}
	}
}
