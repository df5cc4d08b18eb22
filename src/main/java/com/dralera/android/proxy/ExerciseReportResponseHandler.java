/*
 * Saves a fetched exercise report as JSON under "report_detail", together with the local time of
 * saving under "ts_report_detail". ExerciseStats.getBasicStats reads the report per subject and
 * adds on top of it the history recorded after that time.
 */
package com.dralera.android.proxy;

import android.util.Log;

import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

final class ExerciseReportResponseHandler extends ApiResponseHandler
{

    ExerciseReportResponseHandler(String url)
    {
        super(url);
    }

    @Override
    public final void onData(JSONObject response)
    {
        Log.i("[ExerciseStats]", response.toString());
        Database.putHash("report_detail", response.toString());
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = format.format(date);
        Database.putHash("ts_report_detail", timestamp);
    }
}
