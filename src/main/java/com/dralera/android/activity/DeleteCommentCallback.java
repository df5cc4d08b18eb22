/*
 * Finishes a comment deletion started by DeleteCommentDialogListener. On success it removes the
 * row at the listener's position from the static CommentQActivity.commentList and redraws through
 * updateViewData. A 400 with error_code 1005 shows a not-found error, and other statuses and
 * network failures show short failure texts on the LoadingDialog.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class DeleteCommentCallback extends ApiResponseHandler {

    DeleteCommentCallback(DeleteCommentDialogListener listener0, String url, LoadingDialog dialog) {
        super(url);
        this.listener = listener0;
        this.progress = dialog;
    }

    @Override
    public final void onData(final JSONObject data) {
        this.progress.showSuccess("删除成功");
        // The index was captured when the dialog was built. It points at the deleted comment only
        // if commentList has not been reloaded or reordered since then.
        CommentQActivity.commentList.remove(this.listener.position);
        this.listener.activity.updateViewData();
    }

    @Override
    public final void handleStatus(final int statusCode, final JSONObject data) throws JSONException {
        if (statusCode == 400 && data.optInt("error_code") == 1005) {
            this.listener.activity.showMessage("此评论不存在,可能已经被删除", MessageType.ERROR);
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

    final DeleteCommentDialogListener listener;
    final LoadingDialog progress;
}
