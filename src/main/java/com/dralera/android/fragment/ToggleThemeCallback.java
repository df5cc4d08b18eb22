package com.dralera.android.fragment;

import android.view.View;

/** Once the bar's panel is open, the page shows beside it. */
final class ToggleThemeCallback implements Runnable {
	private final ExerciseWebFragment fragment;

	ToggleThemeCallback(ExerciseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mWebView.setVisibility(View.VISIBLE);
	}
}
