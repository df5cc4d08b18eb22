/*
 * Reads the reply's "problems" array with Gson, taking only @Expose fields, into a list of
 * Question. It replaces the contents of the fragment's hotProblems with that list and redraws row
 * 0.
 */
package com.dralera.android.fragment;

import com.google.gson.GsonBuilder;
import com.dralera.android.entity.Question;
import com.dralera.android.web.ApiResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Puts the most answered posts into the pinned row. */
final class FetchHotCallback extends ApiResponseHandler {
	final ExperienceListFragment fragment;

	FetchHotCallback(ExperienceListFragment fragment, String url) {
		super(url);
		this.fragment = fragment;
	}

	@Override
	public void onData(JSONObject response) {
		JSONArray array = response.optJSONArray("problems");
		// A missing array or a detached fragment leaves the current pinned posts as they are.
		if (array != null && fragment.isAdded()) {
			ArrayList<Question> hot = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
					.fromJson(array.toString(), new ProblemListTypeToken(fragment).getType());
			// Clear followed by addAll keeps the same list object, so anything holding hotProblems
			// sees the new entries.
			fragment.hotProblems.clear();
			fragment.hotProblems.addAll(hot);
			fragment.adapter.notifyItemChanged(0);
		}
	}
}
