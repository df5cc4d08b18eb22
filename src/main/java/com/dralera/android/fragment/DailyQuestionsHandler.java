/*
 * Handles the daily-question API response. It gathers the "id" of every entry in the response's
 * "results" object and asks QuestionCache to fetch those questions for the current subject. It
 * then stores the raw response under the daily-question key and calls the fragment's
 * initTimeShow(false).
 */
package com.dralera.android.fragment;

import com.dralera.android.Subjects;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.web.ApiResponseHandler;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DailyQuestionsHandler extends ApiResponseHandler
{
    final HomeFragment fragment;

    DailyQuestionsHandler(HomeFragment fragment, String url)
    {
        super(url);
        this.fragment = fragment;
    }

    @Override
    public final void onData(JSONObject response)
        throws JSONException
    {
        JSONObject results = response.getJSONObject("results");
        JSONArray ids = new JSONArray();
        Iterator iterator = results.keys();
        do
        {
            // An entry that is not a JSON object throws here, so nothing is fetched or stored.
            if(!iterator.hasNext())
                break;
            ids.put(results.getJSONObject((String)iterator.next()).get("id"));
        } while(true);
        QuestionCache.fetchQuestions(ids, Subjects.getCurrentSubjectName());
        Database.putHash("dailyquestions_key", response.toString());
        fragment.initTimeShow(false);
    }
}
