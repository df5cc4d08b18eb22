/*
 * Handles the similarity response that QuestionCache.getQuestion requests. It stores the returned
 * "brother_ids" array on the first entry of the cached question's "questions" array, then writes
 * the whole object back under the same item id.
 */
package com.dralera.android.storage;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BrotherSyncHandler extends ApiResponseHandler {
    final String questionId;
    final JSONObject question;

    /**
     * questionObj is the parsed cache entry; onData changes it in place before saving it again.
     */
    BrotherSyncHandler(String s, String itemId, JSONObject questionObj) {
        super(s);
        questionId = itemId;
        question = questionObj;
    }

    @Override
    public final void onData(JSONObject paramJSONObject) throws JSONException {
        JSONArray array = paramJSONObject.getJSONArray("brother_ids");
        String message = "fetched " + array.length() + " brother items for item " + questionId;
        // 將brother ids 存入
        JSONArray questions = question.getJSONArray("questions");
        questions.getJSONObject(0).put("brother_ids", array);
        QuestionCache.saveQuestion(questionId, question.toString());
    }
}
