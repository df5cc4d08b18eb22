package com.dralera.android.proxy;

import com.dralera.android.AppContext;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;

import org.json.JSONObject;

/**
 * Reads stored stats and merges them with local history records.
 */
public final class ExerciseStats
{

    /**
     * Returns an empty object when nothing is stored or parsing fails.
     */
    public static final JSONObject getKaodianStats()
    {
        JSONObject jsonobject;
        try
        {
            String s = Database.getHash("stats_kaodian_key");
            if(s != null)
                jsonobject = new JSONObject(s);
            else
                jsonobject = new JSONObject();
        }
        catch(Exception exception)
        {
            Analytics.logException("[StatsProxy] getKaodianStats", exception);
            jsonobject = new JSONObject();
        }
        return jsonobject;
    }

    /**
     * Subject 0 reads the "chuzhong" entry; other subjects use their name.
     */
    public static final JSONObject getBasicStats(int i)
    {
        String s3;
        JSONObject jsonobject;
        if(i == 0)
        {
            AppContext.config.getStage();
            s3 = "chuzhong";
        } else
        {
            s3 = Subjects.getSubjectName(i);
        }
        try
        {
            String s = Database.getHash("report_detail");
            if(s != null)
            {
                JSONObject jsonobject1 = new JSONObject(s);
                if(jsonobject1.isNull(s3))
                {
                    jsonobject = new JSONObject();
                } else
                {
                    jsonobject = jsonobject1.getJSONObject(s3);
                }
            } else
            {
                jsonobject = new JSONObject();
            }
        }
        catch(Exception exception)
        {
            Analytics.logException("[ExerciseStats] getBasicStats", exception);
            jsonobject = new JSONObject();
        }
        try
        {
            // Defaults make the merge below work with no stored report.
            if(!jsonobject.has("total_num"))
            {
                jsonobject.put("total_num", 0);
            }
            if(!jsonobject.has("total_ratio"))
            {
                jsonobject.put("total_ratio", 0);
            }
            String s6 = Database.getHash("ts_report_detail");
            if(s6 == null)
                s6 = "1970-01-01 00:00:00 ";
            JSONObject jsonobject2 = ItemHistoryProxy.getDataByTimestamp(i, s6);
            int l = jsonobject.getInt("total_num");
            jsonobject.put("total_num", jsonobject2.getInt("total") + l);
            // weighted average of the stored ratio and the ratio of records since the last report
            double d2 = jsonobject.getDouble("total_ratio") * (double)l + jsonobject2.getInt("total") * jsonobject2.getDouble("ratio");
            double d4 = d2 / (jsonobject2.getInt("total") + l);
            // No records on either side gives 0/0 = NaN, stored as 0.
            if(Double.isNaN(d4))
                d4 = 0.0D;
            jsonobject.put("total_ratio", d4);
            JSONObject jsonobject5 = ItemHistoryProxy.getTodayData(i);
            jsonobject.put("daily_ratio", jsonobject5.getDouble("ratio"));
            jsonobject.put("daily_num", jsonobject5.getInt("total"));
            if(!jsonobject.has("percentage_rank"))
            {
                String s15 = Database.getHash("percentage_rank_random_key" + i);
                if(s15 == null)
                {
                    // Without a server rank, a value in 31 to 32 is made up once per subject and
                    // kept; zero records show "0.00" and store nothing.
                    if(jsonobject.getInt("total_num") > 0)
                    {
                        s15 = String.format("%4.2f", Double.valueOf(31D + Math.random()));
                        Database.putHash("percentage_rank_random_key" + i, s15);
                    } else
                    {
                        s15 = String.format("%4.2f", Double.valueOf(0.0D));
                    }
                }
                jsonobject.put("percentage_rank", s15);
            } else
            {
                // A server rank is a fraction, so 0.3456 is formatted as "34.56".
                jsonobject.put("percentage_rank", String.format("%4.2f", Double.valueOf(jsonobject.getDouble("percentage_rank") * 100D)));
            }
        }
        catch(Exception exception2)
        {
            Analytics.logException("[ExerciseStats] getBasicStats", exception2);
        }
        return jsonobject;
    }
}
