package com.dralera.android.proxy;

import com.dralera.android.analytics.GaTracker;
import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores auth state, upload token and user code from the status response.
 */
final class UserStatusResponseHandler extends ApiResponseHandler
{
    final UserStatusChecker owner;

    UserStatusResponseHandler(UserStatusChecker userstatuschecker, String s)
    {
        super(s);
        owner = userstatuschecker;
    }

    @Override
    public final void onData(JSONObject jsonobject)
        throws JSONException
    {
        String s = (new StringBuilder()).append("finish checking auth status : ").append(jsonobject.toString()).toString();
        String s1 = jsonobject.getString("result");
        String s2;
        // Only "user" and "member" count as authenticated; any other result stores "0".
        if(s1.equals("user") || s1.equals("member"))
        {
            // optString gives an empty string when the token is absent, and that empty value is
            // stored.
            String s3 = jsonobject.optString("uptoken");
            Database.putHash("upload_token_key", s3);
            s2 = jsonobject.getString("code");
            if(s2 != null)
            {
                Database.putHash("user_code", s2);
                GaTracker.setUserId(s2);
                if(owner.callback != null)
                {
                    owner.callback.onCodeReceived(s2);
                }
            }
            Database.putHash("is_authenticated", "1");
        } else
        {
            Database.putHash("is_authenticated", "0");
        }
        // Success, authenticated or not, resets the retry counter.
        UserStatusChecker.checkCount = 0;
    }

    @Override
    public final void onFailed(int i)
    {
        String s = (new StringBuilder()).append("statusCode = ").append(i).toString();
        // Retries while the count is at most 3, so a failing check runs up to four times before
        // giving up.
        if(UserStatusChecker.checkCount <= 3)
        {
            UserStatusChecker userstatuschecker = owner;
            userstatuschecker.requestStatus();
        }
    }
}
