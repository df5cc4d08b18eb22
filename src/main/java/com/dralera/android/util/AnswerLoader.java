/*
 * Makes sure a question is in QuestionCache, then runs the callback. A question already cached
 * calls back at once. Otherwise its id is posted as a one-element JSON array together with the
 * subject name, and the reply is cached under that id.
 */
package com.dralera.android.util;

import com.dralera.android.Subjects;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Fetches a question (with its answer) into the question cache, then calls back. */
public final class AnswerLoader {

	public interface Callback {
		void onSuccess();
	}

	/**
	 * The callback runs only on a cache hit or on a reply with at least one question; an empty or
	 * absent "questions" list leaves it uncalled.
	 */
	public static void load(final String qid, int kemu, final Callback callback) {
		if (QuestionCache.getQuestion(qid) != null) {
			callback.onSuccess();
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("kemu", Subjects.getSubjectName(kemu)));
		params.add(new BasicNameValuePair("json_tids", new JSONArray().put(qid).toString()));
		ApiClient.postForm("/tiku/questions", params, new ApiResponseHandler("/tiku/questions") {
			@Override
			public void onData(JSONObject response) {
				JSONArray list = response.optJSONArray("questions");
				if (list != null && list.length() > 0) {
					// The whole reply is cached, not just the first question, keyed by the single
					// id that was asked for.
					QuestionCache.saveQuestion(qid, response.toString());
					callback.onSuccess();
				}
			}
		});
	}
}
