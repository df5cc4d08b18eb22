/*
 * Forwards a click to the fragment's storeyContent view, so it runs that view's own click
 * handling.
 */
package com.dralera.android.fragment;

import android.view.View;

final class HomeMenuClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeMenuClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.storeyContent.performClick();
	}
}
