/*
 * Builds exercise statistics from stored data. getKaodianStats just parses a stored JSON blob.
 * getBasicStats merges the server report for a subject with local answer history recorded since
 * the report was saved, then adds today's figures and a percentage rank. Both methods log any
 * exception and return an empty or partly filled object instead of throwing.
 */
package com.dralera.android.proxy;

import com.dralera.android.AppContext;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;

import org.json.JSONObject;

public final class ExerciseStats
{

    /**
     * Returns an empty object when nothing is stored or the stored text is not valid JSON.
     */
    public static final JSONObject getKaodianStats()
    {
        JSONObject stats;
        try
        {
            String stored = Database.getHash("stats_kaodian_key");
            if(stored != null)
                stats = new JSONObject(stored);
            else
                stats = new JSONObject();
        }
        catch(Exception exception)
        {
            Analytics.logException("[StatsProxy] getKaodianStats", exception);
            stats = new JSONObject();
        }
        return stats;
    }

    public static final JSONObject getBasicStats(int subject)
    {
        String subjectKey;
        JSONObject stats;
        // Subject 0 reads the report's "chuzhong" entry; any other subject uses its name as the
        // key.
        if(subject == 0)
        {
            AppContext.config.getStage();
            subjectKey = "chuzhong";
        } else
        {
            subjectKey = Subjects.getSubjectName(subject);
        }
        try
        {
            String reportDetail = Database.getHash("report_detail");
            if(reportDetail != null)
            {
                JSONObject report = new JSONObject(reportDetail);
                // isNull is also true when the key is absent, so a report without this subject
                // yields empty stats.
                if(report.isNull(subjectKey))
                {
                    stats = new JSONObject();
                } else
                {
                    stats = report.getJSONObject(subjectKey);
                }
            } else
            {
                stats = new JSONObject();
            }
        }
        catch(Exception exception)
        {
            Analytics.logException("[ExerciseStats] getBasicStats", exception);
            stats = new JSONObject();
        }
        try
        {
            if(!stats.has("total_num"))
            {
                stats.put("total_num", 0);
            }
            if(!stats.has("total_ratio"))
            {
                stats.put("total_ratio", 0);
            }
            String reportTime = Database.getHash("ts_report_detail");
            if(reportTime == null)
                reportTime = "1970-01-01 00:00:00 ";
            JSONObject recent = ItemHistoryProxy.getDataByTimestamp(subject, reportTime);
            int storedTotal = stats.getInt("total_num");
            stats.put("total_num", recent.getInt("total") + storedTotal);
            // weighted average of the stored ratio and the ratio of records since the last report
            double weightedSum = stats.getDouble("total_ratio") * storedTotal + recent.getInt("total") * recent.getDouble("ratio");
            // Example: 40 stored answers at 0.5 and 10 recent answers at 0.8 give (20 + 8) / 50 =
            // 0.56. With no answers at all, 0/0 is NaN and becomes 0.
            double totalRatio = weightedSum / (recent.getInt("total") + storedTotal);
            if(Double.isNaN(totalRatio))
                totalRatio = 0.0D;
            stats.put("total_ratio", totalRatio);
            JSONObject today = ItemHistoryProxy.getTodayData(subject);
            stats.put("daily_ratio", today.getDouble("ratio"));
            stats.put("daily_num", today.getInt("total"));
            if(!stats.has("percentage_rank"))
            {
                String rank = Database.getHash("percentage_rank_random_key" + subject);
                if(rank == null)
                {
                    // With no server rank, a rank between 31 and 32, such as "31.47", is generated
                    // once per subject and kept. With no answers, "0.00" is used and not stored,
                    // so a rank is generated once answers exist.
                    if(stats.getInt("total_num") > 0)
                    {
                        rank = String.format("%4.2f", Double.valueOf(31D + Math.random()));
                        Database.putHash("percentage_rank_random_key" + subject, rank);
                    } else
                    {
                        rank = String.format("%4.2f", Double.valueOf(0.0D));
                    }
                }
                stats.put("percentage_rank", rank);
            } else
            {
                // A server rank is a fraction, so 0.3456 becomes "34.56", matching the percentage
                // form of the generated rank.
                stats.put("percentage_rank", String.format("%4.2f", Double.valueOf(stats.getDouble("percentage_rank") * 100D)));
            }
        }
        catch(Exception exception)
        {
            // After a failure here, stats is returned with only the fields set before it.
            Analytics.logException("[ExerciseStats] getBasicStats", exception);
        }
        return stats;
    }
}
