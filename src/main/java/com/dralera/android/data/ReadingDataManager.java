/*
 * A single shared instance that fetches reading passages and reports answers. load first checks
 * the id stored in memory for the key; if QuestionCache still holds it, the id is delivered at
 * once. Otherwise it fetches a passage, caches it wrapped as {"questions": [question]}, stores the
 * id and delivers it. Deliveries and errors go to the listener set by setListener and are dropped
 * after release clears it.
 */
package com.dralera.android.data;

import android.os.Bundle;

import com.dralera.android.Subjects;
import com.dralera.android.base.DataListener;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.jlatex.question.QuestionItem;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reading passages (GET /exer/reading), one per subject, module, task and subtype until cleared;
 * each is cached as a question and handed to the listener as its "qid". Results go to
 * POST /exer/reading/report.
 */
public final class ReadingDataManager {
	private static ReadingDataManager instance;
	/**
	 * Passage ids by "subject/module/taskType/subtype" key. They live in memory only, so a new
	 * process fetches every passage again.
	 */
	private final HashMap<String, String> passages = new HashMap<String, String>();
	DataListener listener;

	public static ReadingDataManager getInstance() {
		if (instance == null) {
			instance = new ReadingDataManager();
		}
		return instance;
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	public void release() {
		listener = null;
	}

	/**
	 * For example, subject 2, module "A", task 1 and subtype 0 give "2/A/1/0".
	 */
	private static String key(int subject, String module, int taskType, int subtype) {
		return subject + "/" + module + "/" + taskType + "/" + subtype;
	}

	public void clear(int subject, String module, int taskType, int subtype) {
		passages.remove(key(subject, module, taskType, subtype));
	}

	public void load(int subject, String module, int taskType, int subtype) {
		final String key = key(subject, module, taskType, subtype);
		String qid = passages.get(key);
		// A stored id is reused only while its question is still cached; otherwise a new passage
		// is fetched and replaces the entry.
		if (qid != null && QuestionCache.hasQuestion(qid)) {
			deliver(qid);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("kemu", Subjects.getSubjectName(subject));
		params.put("module_name", module);
		params.put("task_type", String.valueOf(taskType));
		params.put("subtype", String.valueOf(subtype));
		ApiClient.get("/exer/reading", params, new ApiResponseHandler("[READING](/exer/reading)") {
			@Override
			public void onData(JSONObject response) throws JSONException {
				JSONObject question = response.getJSONObject("question");
				String id = question.getString("id");
				QuestionCache.saveQuestion(id, new JSONObject().put("questions", new JSONArray().put(question)).toString());
				passages.put(key, id);
				deliver(id);
			}

			@Override
			public void onFailed(int status) {
				// A failed fetch leaves any earlier entry for the key as it was and only informs
				// the listener.
				if (listener != null) {
					listener.onError("加载失败");
				}
			}
		});
	}

	void deliver(String qid) {
		if (listener != null) {
			Bundle data = new Bundle();
			data.putString("qid", qid);
			listener.onData(data);
		}
	}

	/** Reports the answers of a handed-in passage: the user's option label per item, "" when left out. */
	public void putResult(Bundle result) {
		// The bundle must hold a "qid" string and a "reading-parameter" list of QuestionItem. The
		// answers keep the order of the items.
		ArrayList<QuestionItem> items = result.getParcelableArrayList("reading-parameter");
		JSONArray answers = new JSONArray();
		for (QuestionItem item : items) {
			answers.put(item.userAnswer == null ? "" : item.userAnswer);
		}
		RequestParams params = new RequestParams();
		params.put("qid", result.getString("qid"));
		params.put("answers", answers.toString());
		// The reply is not used; failures get only the base handler's handling.
		ApiClient.post("/exer/reading/report", params, new ApiResponseHandler("[READING](/exer/reading/report)") {
			@Override
			public void onData(JSONObject response) {
			}
		});
	}
}
