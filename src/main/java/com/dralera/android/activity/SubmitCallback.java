/*
 * On data, the activity's result is set to RESULT_OK with the tag in the "tag" extra, and the
 * activity finishes. On failure, the base handling runs and the loading state is cleared while the
 * screen stays open.
 */
package com.dralera.android.activity;

import android.content.Intent;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/**
 * The question is posted: the screen closes with its tag as the result.
 */
final class SubmitCallback extends ApiResponseHandler {
	final EditActivity activity;
	final String tag;

	SubmitCallback(EditActivity activity, String url, String tag) {
		super(url);
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onData(JSONObject response) {
		activity.setResult(EditActivity.RESULT_OK, new Intent().putExtra("tag", tag));
		activity.finish();
	}

	@Override
	public void onFailed(int status) {
		super.onFailed(status);
		activity.setLoading(false);
	}
}
