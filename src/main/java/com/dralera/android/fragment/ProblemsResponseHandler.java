package com.dralera.android.fragment;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a page of community problems ({problems: [...]}) to the fragment; the load ends with any
 * answer, and with no network at all.
 */
final class ProblemsResponseHandler extends ApiResponseHandler {
	final CommunityModuleFragment fragment;
	final int loadMode;

	ProblemsResponseHandler(CommunityModuleFragment fragment, String url, int loadMode) {
		super(url);
		this.fragment = fragment;
		this.loadMode = loadMode;
	}

	@Override
	public void onData(JSONObject response) throws JSONException {
		JSONArray problems = response.optJSONArray("problems");
		if (problems != null) {
			fragment.onProblemsLoaded(problems, loadMode);
		}
	}

	@Override
	public void onFailed(int status) {
		onFinish();
	}

	@Override
	public void onFinish() {
		fragment.isLoading = false;
		fragment.hideLoading();
		CommunityModuleFragment.setRefreshingOf(fragment, false);
	}
}
