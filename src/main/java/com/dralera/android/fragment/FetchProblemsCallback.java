/*
 * Passes the reply's "problems" array to handleProblemsResponse together with the start index the
 * request was made with. onFinish then ends the loading state whatever the outcome.
 */
package com.dralera.android.fragment;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** Hands a page of experience posts to the list; the load ends with any answer. */
final class FetchProblemsCallback extends ApiResponseHandler {
	final ExperienceListFragment fragment;
	final int startIndex;

	FetchProblemsCallback(ExperienceListFragment fragment, String url, int startIndex) {
		super(url);
		this.fragment = fragment;
		this.startIndex = startIndex;
	}

	@Override
	public void onData(JSONObject response) {
		JSONArray array = response.optJSONArray("problems");
		if (array != null && fragment.isAdded()) {
			fragment.handleProblemsResponse(array, startIndex);
		}
	}

	@Override
	public void onFinish() {
		// loadingMore is cleared even when the fragment is detached, so it cannot stay set. The
		// views are touched only while the fragment is attached.
		fragment.loadingMore = false;
		if (fragment.isAdded()) {
			fragment.mSwipeRefreshLayout.setRefreshing(false);
			fragment.switchLoadingView(true);
		}
	}
}
