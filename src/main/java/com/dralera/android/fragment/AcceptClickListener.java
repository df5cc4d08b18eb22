/*
 * Posts an accept for the answer at index in the fragment's solutions, with _method=POST sent as a
 * form field. On success it reloads the solutions from offset 0.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/** The asker accepts an answer; once the server has, the answers are loaded again to show it. */
final class AcceptClickListener implements View.OnClickListener {
	final AnswerExperienceFragment fragment;
	final int index;

	AcceptClickListener(AnswerExperienceFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The solution is looked up at click time, so the list must still hold an entry at index
		// then.
		String url = "/wenda/solutions/" + fragment.solutions.get(index).getSolutionId() + "/accept";
		RequestParams params = new RequestParams();
		params.put("_method", "POST");
		ApiClient.post(url, params, new ApiResponseHandler(url) {
			@Override
			public void onData(JSONObject response) {
				// Skips the reload when the fragment was detached while the request ran.
				if (fragment.isAdded()) {
					fragment.fetchSolutions(0);
				}
			}
		});
	}
}
