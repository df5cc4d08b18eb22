/*
 * Task that asks the server for the user's status; register schedules it on DaemonScheduler. Each
 * request increments the static checkCount, which UserStatusResponseHandler uses to limit retries
 * and resets on success.
 */
package com.dralera.android.proxy;

import com.loopj.android.http.RequestParams;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.task.Task;
import com.dralera.android.web.ApiClient;

public final class UserStatusChecker
    implements Task
{
    public static interface CodeListener
    {

        public abstract void onCodeReceived(String code);
    }


    CodeListener callback;
    /**
     * This counter is shared by every checker. Failures retry while it is at most 3, so up to four
     * requests are made in a row.
     */
    static int checkCount = 0;

    public static void register(CodeListener listener)
    {
        DaemonScheduler.schedule(new UserStatusChecker(listener));
    }

    private UserStatusChecker(CodeListener listener)
    {
        callback = listener;
    }

    final void requestStatus()
    {
        checkCount++;
        RequestParams params = new RequestParams();
        params.add("stage", "chuzhong");
        ApiClient.get("/users/status", params, new UserStatusResponseHandler(this, "[UserStatus](/users/status)"));
    }

    @Override
    public final void run()
    {
        requestStatus();
    }
}
