/*
 * Watches touches on the answer list without consuming them: a touch-down while the text input is
 * visible hides the keyboard and restores the input mode.
 */
package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/** Touching the list while writing folds the input away. */
final class ListTouchListener implements RecyclerView.OnItemTouchListener {
	final AnswerExperienceFragment fragment;

	ListTouchListener(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN && fragment.et_input.getVisibility() == View.VISIBLE) {
			fragment.hideKeyboard();
			fragment.restoreInputMode();
		}
		// Returning false leaves every gesture to the list, so scrolling and row taps still work.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
