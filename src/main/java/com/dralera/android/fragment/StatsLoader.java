/*
 * Loads the current subject's basic exercise stats from ExerciseStats into HomeFragment's fields,
 * then updates the quote text and the circular progress from the percentage rank.
 */
package com.dralera.android.fragment;

import com.dralera.android.Subjects;
import com.dralera.android.proxy.ExerciseStats;

import org.json.JSONException;
import org.json.JSONObject;

final class StatsLoader implements Runnable
{
    final HomeFragment fragment;

    StatsLoader(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        try
        {
            JSONObject stats = ExerciseStats.getBasicStats(Subjects.getCurrentSubject());
            // total_ratio is a fraction and is scaled here to a percentage, for example 0.56
            // becomes 56.
            fragment.totalRatio = (float)stats.getDouble("total_ratio") * 100F;
            fragment.totalNum = stats.getInt("total_num");
            fragment.dailyNum = stats.getInt("daily_num");
            int total;
            // The shown total is never below today's count.
            if(fragment.totalNum < fragment.dailyNum)
                total = fragment.dailyNum;
            else
                total = fragment.totalNum;
            fragment.totalNum = total;
            fragment.percentageRank = Float.parseFloat(stats.getString("percentage_rank"));
            String quoteText;
            if(fragment.percentageRank == 0.0F)
                quoteText = "快来与同考区考生PK吧";
            else
                quoteText = "打败同考区考生";
            fragment.quote.setText(quoteText);
            // The rank string is a percentage like "34.56", so the progress view gets 0.3456.
            fragment.progressView.setProgress(fragment.percentageRank / 100F);
        }
        catch(JSONException e)
        {
            // A missing or malformed field stops the method here, and the fields already set keep
            // their new values.
            e.printStackTrace();
        }
    }
}
