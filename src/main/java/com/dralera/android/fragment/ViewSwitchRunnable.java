/*
 * A Runnable that, when run, makes MyAskAndAnswerFragment cross-fade from one given view to the
 * other through its accessCrossFade helper.
 */
package com.dralera.android.fragment;

import android.view.View;

/** Cross-fades from one view to the other. */
final class ViewSwitchRunnable implements Runnable {
	final MyAskAndAnswerFragment fragment;
	final View from;
	final View to;

	ViewSwitchRunnable(MyAskAndAnswerFragment fragment, View from, View to) {
		this.fragment = fragment;
		this.from = from;
		this.to = to;
	}

	@Override
	public void run() {
		MyAskAndAnswerFragment.accessCrossFade(fragment, from, to);
	}
}
