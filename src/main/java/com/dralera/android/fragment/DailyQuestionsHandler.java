package com.dralera.android.fragment;

import com.dralera.android.Subjects;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.web.ApiResponseHandler;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the daily question response and prefetches each listed question.
 */
final class DailyQuestionsHandler extends ApiResponseHandler
{
    final HomeFragment fragment;

    DailyQuestionsHandler(HomeFragment homefragment, String s)
    {
        super(s);
        fragment = homefragment;
    }

    @Override
    public final void onData(JSONObject jsonobject)
        throws JSONException
    {
        JSONObject jsonobject1 = jsonobject.getJSONObject("results");
        JSONArray jsonarray = new JSONArray();
        // Every value under "results" must be an object with an "id", or a JSONException ends the
        // handler before anything is saved.
        Iterator iterator = jsonobject1.keys();
        do
        {
            if(!iterator.hasNext())
                break;
            jsonarray.put(jsonobject1.getJSONObject((String)iterator.next()).get("id"));
        } while(true);
        QuestionCache.fetchQuestions(jsonarray, Subjects.getCurrentSubjectName());
        String s = jsonobject.toString();
        // Saving happens after the prefetch request starts, and the view refreshes only after
        // saving.
        Database.putHash("dailyquestions_key", s);
        fragment.initTimeShow(false);
    }
}
