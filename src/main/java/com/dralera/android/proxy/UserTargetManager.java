package com.dralera.android.proxy;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.task.Task;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.web.ApiClient;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Task that reads the user's target year and region, and sends changes to them.
 */
public final class UserTargetManager
    implements Task
{

    public static void requestTarget()
    {
        ApiClient.get("/users/math/target", null, new UserStateResponseHandler("[UserTargetProxy](/users/math/target)"));
    }

    @Override
    public final void run()
    {
        requestTarget();
    }

    /**
     * Saves year, subject and region locally and in analytics before the server update.
     */
    public static void saveTarget(String s, String s1, String s2)
    {
        Database.putHash("user_year", s);
        SubjectUtil.saveSubjectByName(s2);
        ProvinceHelper.setUserProvince(s1);
        Analytics.trackEvent("setting", "target-year", s, 3);
        Analytics.trackEvent("setting", "target-subject", s2, 3);
        Analytics.trackEvent("setting", "target-region", s1, 3);
        ArrayList arraylist = new ArrayList();
        // The "_method" field asks for PUT through a form POST.
        BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("_method", "PUT");
        arraylist.add(basicnamevaluepair);
        AppContext.config.getStageName();
        AppContext.config.getStage();
        BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair("chuzhong_year", s);
        arraylist.add(basicnamevaluepair1);
        BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair("chuzhong_region", s1);
        arraylist.add(basicnamevaluepair2);
        ApiClient.postForm("/users/math/target", arraylist, new UserTargetResponseHandler("[UserTargetProxy](/users/math/target)"));
    }
}
