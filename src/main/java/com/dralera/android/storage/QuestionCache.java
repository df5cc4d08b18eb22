/*
 * Caches questions in KeyValueCache as JSON strings under "item_" plus the id, each wrapping one
 * question as {"questions":[question]}. fetchQuestions schedules the ids not yet cached as a Task
 * on DaemonScheduler. Its run posts them to "/tiku/questions", and QuestionSyncHandler saves each
 * result. getQuestion returns the cached string and, if it lacks brother_ids, starts a request
 * whose BrotherSyncHandler writes them back for later reads.
 */
package com.dralera.android.storage;

import com.loopj.android.http.RequestParams;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.task.Task;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionCache implements Task {
    private String jsonTids = null;
    private String kemu = null;

    /**
     * Reads "brother_ids" from the inner question, where BrotherSyncHandler put it. Returns null
     * when the question is not cached or the field is absent.
     */
    public static JSONArray getBrotherIds(String questionId) {
        JSONObject object = QuestionCache.getQuestionObject(questionId);
        JSONArray array = null;

        if (object != null) {
            try {
                if (object.has("brother_ids"))
                    array = object.getJSONArray("brother_ids");
            } catch (JSONException jsonexception) {
                Analytics.logException("[QuestionCache]getBrotherArray()", jsonexception);
            }
        }
        return array;
    }

	// 保存题目数据的函数
	// 使用方法KeyValueCache.put(key, data)
	public static void saveQuestion(String key, String jsonData) {
		String cacheKey = "item_" + key;
		KeyValueCache.put(cacheKey, jsonData);
		String str = "Save a question data : " + cacheKey;
	}

	// 确定缓存中存在这样的题目
	public static boolean hasQuestion(String key) {
		String cacheKey = "item_" + key;
		return KeyValueCache.has(cacheKey);
	}

	// 使用方法QuestionCache.getQuestion(key)
	public static String getQuestion(String key) {
        // 1. we check if cache already have the item
		String cacheKey = "item_" + key;
		// A null result means the question is not cached, and no brother request is sent.
		String value = KeyValueCache.get(cacheKey);
        if (value == null)
            return value;

        // A plain text search: if "brother_ids" appears anywhere in the string, the JSON is not
        // parsed and nothing is requested.
        if (value.contains("brother_ids"))
            return value;

        if (key == null)
            return value;

        // 2. check again for cache's object
        JSONObject object = null;
        try {
            String cached = KeyValueCache.get(cacheKey);
            if (cached == null)
                return value;

            object = new JSONObject(cached);
            // A missing or empty "questions" array throws, which returns the value without sending
            // a request.
            JSONArray array = object.getJSONArray("questions");
            JSONObject sub = array.getJSONObject(0);
            if (sub.has("brother_ids")){
                if (sub.getJSONArray("brother_ids").length() > 0)
                    return value;
            }
        } catch (JSONException e) {
            return value;
        }

        // 3. we now try to add brother_ids to the question obj
        RequestParams params = new RequestParams();
        params.put("_method", "GET");
        params.put("tid", key);

        // add brother request
        String str = "start fetching brother items for item " + key;
        // Each read that reaches this point sends a new request. getQuestionObject and
        // fetchQuestions read through getQuestion, so they can send it too.
        ApiClient.get("/tiku/question/similarity", params,
                new BrotherSyncHandler("[FETCH_ITEM_BROTHERS](/tiku/question/similarity)", key, object));

        // 4. whatever happens we still return the original question
		return value;
	}


    public static JSONObject getQuestionObject(String tid) {
        JSONObject question = null;
        try {
            // Any failure, including a missing cache entry or bad JSON, leaves the result null.
            question = new JSONObject(QuestionCache.getQuestion(tid));
            question = question.getJSONArray("questions").getJSONObject(0);
        } catch (Exception exception) {
        }
        return question;
    }

    // 获取一道题目, 如果当前没有缓存该题目，则后台自动拉取该题目
    // 使用方法QuestionCache.fetchQuestion(qid, kemu)
    public static void fetchQuestion(String qid, String kemu) {
        JSONArray qids = new JSONArray();
        qids.put(qid);
        fetchQuestions(qids, kemu);
    }
    
    // 获取多道题目, 即如何题目在当前没有缓存中，则
    // qids表示需要拉取的题目列表
    // 后台自动拉取该题目
    // 使用方法QuestionCache.fetchQuestions(qIDs, kemu)
    public static void fetchQuestions(JSONArray qids, String kemu) {
        try {
            int size = qids.length();
            JSONArray needIds = new JSONArray();
            // The cache is checked through getQuestion, so questions that are already cached may
            // also trigger brother requests.
            for (int i = 0; i < size; ++i) {
                if (QuestionCache.getQuestion(qids.getString(i)) == null)
                    needIds.put(qids.getString(i));
            }
            // If the loop throws, this line is skipped and the whole original list is scheduled.
            // Without an error, ["a","b"] with "a" cached schedules ["b"].
            qids = needIds;
            // test whether we need to fetch question data
            if (qids.length() == 0) {
                String str = "qids.length() is " + qids.length() + " it doesn't need fetch question";
                return;
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        DaemonScheduler.schedule(new QuestionCache(qids.toString(), kemu));
    }

    // 内部构造函数
    private QuestionCache(String _incomplete_tids, String _kemu) {
        jsonTids = _incomplete_tids;
        kemu = _kemu;
    }

    // 工作本身
    @Override
    public final void run() {
        String json_tids = jsonTids;
        String kemu = this.kemu;
        RequestParams params = new RequestParams();
        // The HTTP method is also sent as a "_method" parameter, as in KnowCache, which sends
        // "GET".
        params.put("_method", "POST");
        assert (kemu != null);
        params.put("kemu", kemu);
        params.put("json_tids", json_tids);
        params.put("t", "1");
        params.toString();
        LogUtils.logInfo2();
        ApiClient.post("/tiku/questions", params, new QuestionSyncHandler("[FETCH_ITEM](/tiku/questions)"));
    }

}
