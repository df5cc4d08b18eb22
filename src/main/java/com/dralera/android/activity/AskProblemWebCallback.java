/*
 * Handles the server reply to posting a question. On data it shows success, clears the input and
 * turns the "problem" object into a Comment with Gson. It then returns that Comment to the caller
 * under the extra key "AskAndAnswer" with result code 4097, before closing the dialog and
 * finishing. Status 400 with error_code 1005 gets a specific alert. Other statuses and network
 * failures go to the base handler first and then show a failure text on the dialog.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.dralera.android.message.MessageType;
import com.dralera.android.model.Comment;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.dralera.android.activity:
//            AskProblemActivity, AskQuestionActivity

final class AskProblemWebCallback extends ApiResponseHandler
{

    AskProblemWebCallback(AskProblemActivity activity, String url, LoadingDialog dialog)
    {
        super(url);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onData(JSONObject response)
    {
        dialog.showSuccess("\u63D0\u95EE\u6210\u529F");
        LogUtils.logInfo2();
        activity.sendEdit.setText("");
        JSONObject problemJson = response.optJSONObject("problem");
        // If the response has no "problem" object, problemJson is null and this line throws.
        Comment comment = new Gson().fromJson(problemJson.toString(), Comment.class);
        Intent intent = new Intent(activity.getBaseContext(), AskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AskAndAnswer", comment);
        intent.putExtras(bundle);
        // setResult runs before finish so the Comment reaches the activity that started this one
        // along with code 4097.
        activity.setResult(4097, intent);
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public final void handleStatus(int status, JSONObject response)
        throws JSONException
    {
        if(status == 400 && response.optInt("error_code") == 1005)
        {
            activity.showMessage("\u6B64\u95EE\u9898\u4E0D\u5B58\u5728,\u53EF\u80FD\u5DF2\u7ECF\u88AB\u5220\u9664", MessageType.ALERT);
            dialog.showFailure();
            return;
        } else
        {
            // For any status other than 400/1005 the base class handles the response first, then
            // the dialog shows a generic failure text.
            super.handleStatus(status, response);
            dialog.showFailureMessage("\u975E\u6CD5\u6570\u636E");
            return;
        }
    }

    @Override
    public final void onFailed(int status)
    {
        super.onFailed(status);
        dialog.showFailureMessage("\u7F51\u7EDC\u4E2D\u65AD");
    }

    final AskProblemActivity activity;
    final LoadingDialog dialog;
}
