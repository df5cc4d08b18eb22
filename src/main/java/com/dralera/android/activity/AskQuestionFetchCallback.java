/*
 * Handles the reply to a question-list fetch for a given page. On data it shows success and hands
 * the "problems" array, with the page value, to the activity's creatAskList. Error statuses and
 * network failures go through the base handler and end with a failure text on the dialog.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

// Referenced classes of package com.dralera.android.activity:
//            AskQuestionActivity

final class AskQuestionFetchCallback extends ApiResponseHandler
{

    AskQuestionFetchCallback(AskQuestionActivity activity, String url, LoadingDialog dialog, int page)
    {
        super(url);
        this.activity = activity;
        this.dialog = dialog;
        this.page = page;
    }

    @Override
    public final void onData(JSONObject response)
        throws JSONException
    {
        dialog.showSuccess("\u83B7\u53D6\u6210\u529F");
        LogUtils.logInfo2();
        // getJSONArray throws JSONException when "problems" is absent, and this method declares
        // that exception instead of catching it.
        activity.creatAskList(response.getJSONArray("problems"), page);
    }

    @Override
    public final void handleStatus(int status, JSONObject response)
        throws JSONException
    {
        // The base handler runs before the status is checked, so it also sees the 400/1001 case
        // that gets the specific alert.
        super.handleStatus(status, response);
        if(status == 400 && response.optInt("error_code") == 1001)
        {
            activity.showMessage("\u63D0\u95EE\u4E0D\u5B58\u5728,\u53EF\u80FD\u5DF2\u7ECF\u88AB\u5220\u9664", MessageType.ALERT);
            dialog.showFailure();
            return;
        } else
        {
            super.handleStatus(status, response);
            dialog.showFailureMessage("\u6570\u636E\u9519\u8BEF");
            return;
        }
    }

    @Override
    public final void onFailed(int status)
    {
        super.onFailed(status);
        dialog.showFailureMessage("\u7F51\u7EDC\u4E2D\u65AD");
    }

    final AskQuestionActivity activity;
    final LoadingDialog dialog;
    final int page;
}
