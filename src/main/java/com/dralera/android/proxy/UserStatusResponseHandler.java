/*
 * Applies the /users/status reply. A "user" or "member" result stores the upload token and user
 * code, sets the analytics user id, passes the code to the checker's listener and marks the user
 * authenticated. Any other result marks the user unauthenticated.
 */
package com.dralera.android.proxy;

import com.dralera.android.analytics.GaTracker;
import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class UserStatusResponseHandler extends ApiResponseHandler
{
    final UserStatusChecker owner;

    UserStatusResponseHandler(UserStatusChecker owner, String url)
    {
        super(url);
        this.owner = owner;
    }

    @Override
    public final void onData(JSONObject response)
        throws JSONException
    {
        String result = response.getString("result");
        String code;
        if(result.equals("user") || result.equals("member"))
        {
            Database.putHash("upload_token_key", response.optString("uptoken"));
            // getString throws when "code" is missing, which skips the authenticated flag and the
            // counter reset.
            code = response.getString("code");
            if(code != null)
            {
                Database.putHash("user_code", code);
                GaTracker.setUserId(code);
                if(owner.callback != null)
                {
                    owner.callback.onCodeReceived(code);
                }
            }
            Database.putHash("is_authenticated", "1");
        } else
        {
            Database.putHash("is_authenticated", "0");
        }
        UserStatusChecker.checkCount = 0;
    }

    @Override
    public final void onFailed(int status)
    {
        // Example: the first request sets the count to 1, and failures at 1, 2 and 3 each retry,
        // so a failure at 4 stops.
        if(UserStatusChecker.checkCount <= 3)
        {
            owner.requestStatus();
        }
    }
}
