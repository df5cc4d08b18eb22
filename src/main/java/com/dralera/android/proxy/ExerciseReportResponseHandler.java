package com.dralera.android.proxy;

import android.util.Log;

import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Stores the full report and when it was received.
 */
final class ExerciseReportResponseHandler extends ApiResponseHandler
{

    ExerciseReportResponseHandler(String s)
    {
        super(s);
    }

    @Override
    public final void onData(JSONObject jsonobject)
    {
        Log.i("[ExerciseStats]", jsonobject.toString());
        String s1 = jsonobject.toString();
        Database.putHash("report_detail", s1);
        Date date = new Date();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = date;
        String s2 = simpledateformat.format(date1);
        // This timestamp marks where getBasicStats starts adding local history, so it has to match
        // that format.
        Database.putHash("ts_report_detail", s2);
    }
}
