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

    AskQuestionFetchCallback(AskQuestionActivity askquestionactivity, String s, LoadingDialog loadingdialog, int i)
    {
        super(s);
        activity = askquestionactivity;
        dialog = loadingdialog;
        page = i;
    }

    @Override
    public final void onData(JSONObject jsonobject)
        throws JSONException
    {
        dialog.showSuccess("\u83B7\u53D6\u6210\u529F");
        jsonobject.toString();
        LogUtils.logInfo2();
        // The "problems" array and the page offset are passed together, so the activity can decide
        // whether to replace the list or add to it.
        activity.creatAskList(jsonobject.getJSONArray("problems"), page);
    }

    @Override
    public final void handleStatus(int i, JSONObject jsonobject)
        throws JSONException
    {
        // super.handleStatus runs here before the branch and runs again in the else branch.
        super.handleStatus(i, jsonobject);
        if(i == 400 && jsonobject.optInt("error_code") == 1001)
        {
            activity.showMessage("\u63D0\u95EE\u4E0D\u5B58\u5728,\u53EF\u80FD\u5DF2\u7ECF\u88AB\u5220\u9664", MessageType.ALERT);
            dialog.showFailure();
            return;
        } else
        {
            super.handleStatus(i, jsonobject);
            dialog.showFailureMessage("\u6570\u636E\u9519\u8BEF");
            return;
        }
    }

    @Override
    public final void onFailed(int i)
    {
        super.onFailed(i);
        dialog.showFailureMessage("\u7F51\u7EDC\u4E2D\u65AD");
    }

    final AskQuestionActivity activity;
    final LoadingDialog dialog;
    final int page;
}
