/*
 * Splits the response's "questions" array into one cache entry per question. Each is wrapped as
 * {"questions":[question]} and saved under its "id", the shape that getQuestion and
 * getQuestionObject read back.
 */
package com.dralera.android.storage;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class QuestionSyncHandler extends ApiResponseHandler {

    QuestionSyncHandler(String s) {
        super(s);
    }

    @Override
    public final void onData(JSONObject data) throws JSONException {
        // 处理题目集合
        JSONArray questions = data.getJSONArray("questions");

        int i = 0;
        int size = questions.length();

        String str = "questions's size is " + size;
        for (; i < size; i++) {
            JSONObject question = questions.getJSONObject(i);
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            array.put(question);
            json.put("questions", array);
            // A question without "id" throws, which stops the loop; the questions before it stay
            // saved.
            QuestionCache.saveQuestion(question.getString("id"), json.toString());
        }

    }

}
