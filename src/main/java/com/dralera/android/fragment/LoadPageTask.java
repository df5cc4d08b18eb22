/*
 * Runnable that loads index.html with the given name-value parameters into the exercise fragment's
 * web view, skipping the load once the fragment is detached.
 */
package com.dralera.android.fragment;

import java.util.List;

import org.apache.http.NameValuePair;

/** Loads the exercise page with its config. */
final class LoadPageTask implements Runnable {
	private final ExerciseWebFragment fragment;
	private final List<NameValuePair> params;

	LoadPageTask(ExerciseWebFragment fragment, List<NameValuePair> params) {
		this.fragment = fragment;
		this.params = params;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.mWebView.loadPage("index.html", params);
		}
	}
}
