/*
 * Finishes a question deletion. On success it removes the question at the long-pressed position
 * from the static AskQuestionActivity.questionList and notifies the adapter. A 400 with error_code
 * 1005 shows a not-found error, and other statuses and network failures put short failure texts on
 * the LoadingDialog. The activity and position come from the QuestionLongClickListener held by
 * DeleteQuestionDialogListener.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class DeleteQuestionCallback extends ApiResponseHandler {

    DeleteQuestionCallback(DeleteQuestionDialogListener listener0, String url, LoadingDialog dialog) {
        super(url);
        this.listener = listener0;
        this.progress = dialog;
    }

    @Override
    public final void onData(final JSONObject data) {
        this.progress.showSuccess("删除成功");
        data.toString();
        LogUtils.logInfo2();
        AskQuestionActivity.questionList.remove(this.listener.holder.position);
        // The adapter is notified after the removal so the list view redraws without the deleted
        // row.
        this.listener.holder.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void handleStatus(final int statusCode, final JSONObject data) throws JSONException {
        if (statusCode == 400 && data.optInt("error_code") == 1005) {
            this.listener.holder.activity.showMessage("此提问不存在,可能已经被删除", MessageType.ERROR);
            this.progress.showFailure();
        }
        else {
            super.handleStatus(statusCode, data);
            this.progress.showFailureMessage("非法数据");
        }
    }

    @Override
    public final void onFailed(final int statusCode) {
        super.onFailed(statusCode);
        this.progress.showFailureMessage("网络中断");
    }

    final DeleteQuestionDialogListener listener;
    final LoadingDialog progress;
}
