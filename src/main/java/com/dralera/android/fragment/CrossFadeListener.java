package com.dralera.android.fragment;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/** The faded-out view leaves the layout once its fade ends, unless a newer fade cancelled it. */
final class CrossFadeListener extends ViewPropertyAnimatorListenerAdapter {
	final MyAskAndAnswerFragment fragment;
	final View from;
	final View to;
	boolean cancelled;

	CrossFadeListener(MyAskAndAnswerFragment fragment, View from, View to) {
		this.fragment = fragment;
		this.from = from;
		this.to = to;
	}

	@Override
	public void onAnimationCancel(View view) {
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(View view) {
		if (!cancelled) {
			from.setVisibility(View.GONE);
		}
	}
}
