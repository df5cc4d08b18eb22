package com.dralera.android.fragment;

import android.view.ViewTreeObserver;

/** Once the tabs are laid out, places the cursor on the selected tab. */
final class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CourseFragment fragment;
	final TitlePageChangeListener listener;
	final int selected;

	TitleLayoutListener(CourseFragment fragment, TitlePageChangeListener listener, int selected) {
		this.fragment = fragment;
		this.listener = listener;
		this.selected = selected;
	}

	@Override
	public void onGlobalLayout() {
		fragment.titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		listener.onPageSelected(selected);
	}
}
