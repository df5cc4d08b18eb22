package com.dralera.android.proxy;

import com.loopj.android.http.RequestParams;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.task.Task;
import com.dralera.android.web.ApiClient;

/**
 * Task that checks the user's auth status; failed checks are retried by its response handler.
 */
public final class UserStatusChecker
    implements Task
{
    public static interface CodeListener
    {

        public abstract void onCodeReceived(String s);
    }


    CodeListener callback;
    /**
     * Shared by all instances; counts attempts since the last success and limits retries.
     */
    static int checkCount = 0;

    public static void register(CodeListener codelistener)
    {
        // Runs through the daemon scheduler, not on the calling thread.
        DaemonScheduler.schedule(new UserStatusChecker(codelistener));
    }

    private UserStatusChecker(CodeListener codelistener)
    {
        callback = null;
        callback = codelistener;
    }

    final void requestStatus()
    {
        // Incremented before each request, so retries in the handler see the attempt count.
        checkCount++;
        String s = "[UserStatus](/users/status)";
        RequestParams requestparams = new RequestParams();
        String s1;
        String s2;
        s1 = "stage";
        s2 = "chuzhong";
        requestparams.add(s1, s2);
        RequestParams requestparams2;
        String s3;
        requestparams2 = requestparams;
        s3 = "/users/status";
        ApiClient.get(s3, requestparams2, new UserStatusResponseHandler(this, s));
    }

    @Override
    public final void run()
    {
        requestStatus();
    }
}
