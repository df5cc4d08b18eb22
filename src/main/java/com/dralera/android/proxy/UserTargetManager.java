/*
 * Reads and writes the user's exam target. As a Task, run fetches the saved target, which
 * UserStateResponseHandler applies locally. saveTarget stores year, subject and region locally and
 * in analytics first, then sends year and region to the server; the subject is not part of the
 * request.
 */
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

    public static void saveTarget(String year, String region, String subject)
    {
        Database.putHash("user_year", year);
        SubjectUtil.saveSubjectByName(subject);
        ProvinceHelper.setUserProvince(region);
        Analytics.trackEvent("setting", "target-year", year, 3);
        Analytics.trackEvent("setting", "target-subject", subject, 3);
        Analytics.trackEvent("setting", "target-region", region, 3);
        // The form is posted with "_method" set to PUT, the same way as the lottery update.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("_method", "PUT"));
        AppContext.config.getStageName();
        AppContext.config.getStage();
        params.add(new BasicNameValuePair("chuzhong_year", year));
        params.add(new BasicNameValuePair("chuzhong_region", region));
        ApiClient.postForm("/users/math/target", params, new UserTargetResponseHandler("[UserTargetProxy](/users/math/target)"));
    }
}
