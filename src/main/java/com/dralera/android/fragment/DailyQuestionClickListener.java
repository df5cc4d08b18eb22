/*
 * Opens a daily question when its view is tapped, after first recording in the stored
 * daily-question data that it has been read. The answer object is written back into the results
 * map, and the whole daily data is saved under the same key that DailyQuestionsHandler fills. The
 * read mark therefore persists before QuestionDetail is launched with the question id. An
 * analytics click then records whether the question was old or new.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralera.android.AppContext;
import com.dralera.android.activity.QuestionDetail;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;

import org.json.JSONException;
import org.json.JSONObject;

final class DailyQuestionClickListener implements View.OnClickListener
{
    final HomeFragment fragment;
    final JSONObject answer;
    final JSONObject results;
    final String questionKey;
    final JSONObject dailyData;
    final boolean isOldQuestion;

    DailyQuestionClickListener(HomeFragment fragment, JSONObject answer, JSONObject results, String questionKey, JSONObject dailyData, boolean isOldQuestion)
    {
        this.fragment = fragment;
        this.answer = answer;
        this.results = results;
        this.questionKey = questionKey;
        this.dailyData = dailyData;
        this.isOldQuestion = isOldQuestion;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // Saving comes before the launch. A missing "id" therefore throws JSONException after
            // the read mark is stored, but before any activity starts or any event is sent.
            answer.put("hasread", true);
            results.put(questionKey, answer);
            dailyData.put("results", results);
            Database.putHash("dailyquestions_key", dailyData.toString());
            Bundle bundle = new Bundle();
            bundle.putString("qid", answer.getString("id"));
            bundle.putString("title", "每日一题");
            bundle.putInt("flag-type", 3);
            AppContext.config.getStage();
            bundle.putInt("pageKemu", 2);
            Intent intent = new Intent(fragment.getActivity(), QuestionDetail.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
            String label;
            if(isOldQuestion)
            {
                label = "daily-question-old";
            } else
            {
                label = "daily-question-new";
            }
            Analytics.trackEvent("behavior", "click", label, 3);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }
}
