package com.dralera.android.fragment;

import android.widget.PopupWindow;

/**
 * The filter rows drop their opened look when the course list closes.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final StudyFragment fragment;

	PopupDismissListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.subjectText.setSelected(false);
		fragment.textbookText.setSelected(false);
		fragment.chapterText1.setSelected(false);
	}
}
