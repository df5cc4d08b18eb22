/*
 * Handles the response to a favour request. It keeps the answer, the favour flag from before the
 * request and the count view, so the result can be applied to all three.
 */
package com.dralera.android.fragment;

import android.widget.TextView;

import com.dralera.android.entity.Question;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** Settles a favour with the server's count, or undoes the shown change when it fails. */
final class ZanHandler extends ApiResponseHandler {
	final AnswerExperienceFragment fragment;
	final Question solution;
	final boolean zaned;
	final TextView zan;

	ZanHandler(AnswerExperienceFragment fragment, String url, Question solution, boolean zaned, TextView zan) {
		super(url);
		this.fragment = fragment;
		this.solution = solution;
		this.zaned = zaned;
		this.zan = zan;
	}

	@Override
	public void onData(JSONObject response) {
		// On success the flag becomes the opposite of zaned, and the count is taken from "favour",
		// keeping the current one when that field is absent.
		solution.setZanflag(!zaned);
		solution.setZan(response.optString("favour", solution.getZan()));
		zan.setText(solution.getZan());
	}

	@Override
	public void handleStatus(int status, JSONObject response) throws JSONException {
		// After the base handling, any status passed here also rolls the view back through
		// onFailed.
		super.handleStatus(status, response);
		onFailed(status);
	}

	@Override
	public void onFailed(int status) {
		// A fragment that is no longer added has no views to update, so the rollback is skipped.
		if (fragment.isAdded()) {
			fragment.updateZanView(!zaned, false, zan);
		}
	}
}
