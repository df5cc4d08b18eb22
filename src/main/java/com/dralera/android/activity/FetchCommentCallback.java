/*
 * Passes a fetched reply whole to CommentQActivity.formatResponse and marks the LoadingDialog as
 * succeeded. On a 400 with error_code 1001 it empties the shared static commentList and redraws,
 * so the screen shows no comments. Other statuses and network failures show short failure texts.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class FetchCommentCallback extends ApiResponseHandler {

    FetchCommentCallback(CommentQActivity activity0, String url, LoadingDialog dialog) {
        super(url);
        this.activity = activity0;
        this.progress = dialog;
    }

    @Override
    public final void onData(final JSONObject data) throws JSONException {
        // Success is shown before formatResponse runs, so a JSONException thrown there leaves the
        // dialog in its success state.
        this.progress.showSuccess("获取成功");
        data.toString();
        LogUtils.logInfo2();
        this.activity.formatResponse(data);
    }

    @Override
    public final void handleStatus(final int statusCode, final JSONObject data) throws JSONException {
        super.handleStatus(statusCode, data);
        if (statusCode == 400 && data.optInt("error_code") == 1001) {
            this.activity.showMessage("此评论不存在,可能已经被删除", MessageType.ERROR);
            // The list is cleared before updateViewData so the redraw drops every row.
            CommentQActivity.commentList.clear();
            this.activity.updateViewData();
            this.progress.showFailure();
            return;
        }
        super.handleStatus(statusCode, data);
        this.progress.showFailureMessage("非法数据");
    }

    @Override
    public final void onFailed(final int statusCode) {
        super.onFailed(statusCode);
        this.progress.showFailureMessage("网络中断");
    }

    final CommentQActivity activity;
    final LoadingDialog progress;
}
