package com.dralera.android.reading;

import android.view.MotionEvent;
import android.view.View;

/** The answer card lies over the task screen: touches stop at the card. */
final class CardTouchListener implements View.OnTouchListener {
	final AnswerCardFragment fragment;

	CardTouchListener(AnswerCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
