/*
 * Forwards each click, with the clicked view, to showAskList on the OthersActivity it was built
 * for.
 */
package com.dralera.android.activity;

import android.view.View;

final class ShowAskListClickListener implements View.OnClickListener {
	final OthersActivity$$ViewInjector<?> injector;
	final OthersActivity target;

	ShowAskListClickListener(OthersActivity$$ViewInjector<?> injector, OthersActivity target) {
		this.injector = injector;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.showAskList(v);
	}
}
