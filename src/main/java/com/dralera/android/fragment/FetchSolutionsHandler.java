/*
 * Hands one page of answers to the fragment together with the offset it was requested at. On
 * finish it clears the fragment's requesting flag and stops the refresh spinner.
 */
package com.dralera.android.fragment;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** Hands a page of answers to the list; the request ends with any answer. */
final class FetchSolutionsHandler extends ApiResponseHandler {
	final AnswerExperienceFragment fragment;
	final int offset;

	FetchSolutionsHandler(AnswerExperienceFragment fragment, String url, int offset) {
		super(url);
		this.fragment = fragment;
		this.offset = offset;
	}

	@Override
	public void onData(JSONObject response) {
		JSONArray solutions = response.optJSONArray("solutions");
		// If the response has no solutions array, or the fragment is no longer attached, the page
		// is dropped.
		if (solutions != null && fragment.isAdded()) {
			fragment.onSolutionsLoaded(solutions, offset);
		}
	}

	@Override
	public void onFinish() {
		fragment.requesting = false;
		fragment.stopRefresh();
	}
}
