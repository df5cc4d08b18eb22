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

/**
 * Marks a daily question as read, persists it, then opens the question detail screen.
 */
final class DailyQuestionClickListener implements View.OnClickListener
{
    final HomeFragment fragment;
    final JSONObject answer;
    final JSONObject results;
    final String questionKey;
    final JSONObject dailyData;
    final boolean isOldQuestion;

    DailyQuestionClickListener(HomeFragment homefragment, JSONObject jsonobject, JSONObject jsonobject1, String s, JSONObject jsonobject2, boolean flag)
    {
        fragment = homefragment;
        answer = jsonobject;
        results = jsonobject1;
        questionKey = s;
        dailyData = jsonobject2;
        isOldQuestion = flag;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // The read flag is written back into the stored daily data before navigation, so it
            // persists even if the user leaves the detail screen.
            answer.put("hasread", true);
            results.put(questionKey, answer);
            dailyData.put("results", results);
            String s = dailyData.toString();
            Database.putHash("dailyquestions_key", s);
            Bundle bundle = new Bundle();
            String s1 = answer.getString("id");
            bundle.putString("qid", s1);
            bundle.putString("title", "每日一题");
            bundle.putInt("flag-type", 3);
            Bundle bundle1 = bundle;
            // The stage value is read but not used; the subject key is always 2 here.
            AppContext.config.getStage();
            bundle1.putInt("pageKemu", 2);
            Intent intent = new Intent(fragment.getActivity(), QuestionDetail.class);
            Bundle bundle2 = bundle;
            intent.putExtras(bundle2);
            fragment.startActivity(intent);
            String s2 = "behavior";
            String s3 = "click";
            String s4;
            // Analytics tells old daily questions apart from new ones by this label.
            if(isOldQuestion)
            {
                s4 = "daily-question-old";
            } else
            {
                s4 = "daily-question-new";
            }
            Analytics.trackEvent(s2, s3, s4, 3);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
