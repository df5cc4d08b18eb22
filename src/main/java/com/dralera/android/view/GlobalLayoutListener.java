package com.dralera.android.view;

import android.view.ViewTreeObserver;

/**
 * Once a ShortIndicatorView has its width, its underline is put under the selected title, once.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ShortIndicatorView view;

	GlobalLayoutListener(ShortIndicatorView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		if (view.titles != null && view.totalWidth > 0) {
			view.targetOffset = view.totalWidth / view.titles.length * view.currentIndex;
			view.setIndicatorOffset(view.targetOffset);
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
