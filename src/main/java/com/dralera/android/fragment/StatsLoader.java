package com.dralera.android.fragment;

import android.widget.TextView;

import com.dralera.android.Subjects;
import com.dralera.android.proxy.ExerciseStats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads basic stats for the current subject into the fragment fields and starts the rank
 * animation.
 */
final class StatsLoader implements Runnable
{
    final HomeFragment fragment;

    StatsLoader(HomeFragment homefragment)
    {
        fragment = homefragment;
    }

    @Override
    public final void run()
    {
        try
        {
            JSONObject jsonobject = ExerciseStats.getBasicStats(Subjects.getCurrentSubject());
            fragment.totalRatio = (float)jsonobject.getDouble("total_ratio") * 100F;
            fragment.totalNum = jsonobject.getInt("total_num");
            fragment.dailyNum = jsonobject.getInt("daily_num");
            HomeFragment homefragment = fragment;
            int i;
            // Total is raised to at least the daily count, so the total shown is never below
            // today's number.
            if(fragment.totalNum < fragment.dailyNum)
                i = fragment.dailyNum;
            else
                i = fragment.totalNum;
            homefragment.totalNum = i;
            HomeFragment homefragment3 = fragment;
            String s = jsonobject.getString("percentage_rank");
            float f = Float.parseFloat(s);
            homefragment3.percentageRank = f;
            TextView textview = fragment.quote;
            String s1;
            // A rank of zero shows an invitation text instead of a "beaten" text.
            if(fragment.percentageRank == 0.0F)
                s1 = "快来与同考区考生PK吧";
            else
                s1 = "打败同考区考生";
            textview.setText(s1);
            // The rank is a percentage, so 34.56 becomes a progress of 0.3456.
            fragment.progressView.setProgress(fragment.percentageRank / 100F);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
