/*
 * Handles the reply to deleting one question. On success it removes the entry at the listener's
 * position from the static AskQuestionActivity.questionList and asks the activity to redraw.
 * Status 400 with error_code 1005 shows a specific alert. Other statuses and network failures go
 * to the base handler and put a failure text on the dialog.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

// Referenced classes of package com.dralera.android.activity:
//            AskQuestionDeleteListener

final class AskQuestionDeleteCallback extends ApiResponseHandler
{

    AskQuestionDeleteCallback(AskQuestionDeleteListener parent, String url, LoadingDialog dialog)
    {
        super(url);
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onData(JSONObject response)
    {
        dialog.showSuccess("\u5220\u9664\u6210\u529F");
        LogUtils.logInfo2();
        // Removal is by index, so position has to still point at the deleted question when the
        // reply arrives; an index past the end throws IndexOutOfBoundsException.
        AskQuestionActivity.questionList.remove(parent.position);
        parent.activity.updateViewData();
    }

    @Override
    public final void handleStatus(int status, JSONObject response)
        throws JSONException
    {
        if(status == 400 && response.optInt("error_code") == 1005)
        {
            parent.activity.showMessage("\u6B64\u63D0\u95EE\u4E0D\u5B58\u5728,\u53EF\u80FD\u5DF2\u7ECF\u88AB\u5220\u9664", MessageType.ALERT);
            dialog.showFailure();
            return;
        } else
        {
            super.handleStatus(status, response);
            dialog.showFailureMessage("\u975E\u6CD5\u6570\u636E");
            return;
        }
    }

    @Override
    public final void onFailed(int status)
    {
        super.onFailed(status);
        dialog.showFailureMessage("\u7F51\u7EDC\u7EC8\u7AEF");
    }

    final AskQuestionDeleteListener parent;
    final LoadingDialog dialog;
}
