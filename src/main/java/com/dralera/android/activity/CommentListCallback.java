/*
 * Passes the "comments" array of a reply to CommentQActivity.createCommentList, together with the
 * position given at construction, and reports the outcome on the LoadingDialog. A 400 status with
 * error_code 1001 is shown as a deleted-answer error. Other statuses and network failures show
 * short failure texts.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class CommentListCallback extends ApiResponseHandler {

    CommentListCallback(CommentQActivity activity0, String url, LoadingDialog dialog, int position) {
        super(url);
        this.activity = activity0;
        this.progress = dialog;
        this.index = position;
    }

    @Override
    public final void onData(final JSONObject data) throws JSONException {
        this.progress.showSuccess("获取成功");
        data.toString();
        LogUtils.logInfo2();
        // getJSONArray throws JSONException when "comments" is absent, so no list is built, though
        // the dialog has already shown success.
        this.activity.createCommentList(data.getJSONArray("comments"), this.index);
    }

    @Override
    public final void handleStatus(final int statusCode, final JSONObject data) throws JSONException {
        super.handleStatus(statusCode, data);
        // optInt returns 0 when error_code is absent, so a 400 without it goes to the generic
        // branch.
        if (statusCode == 400 && data.optInt("error_code") == 1001) {
            this.activity.showMessage("此回答不存在,可能已经被删除", MessageType.ERROR);
            this.progress.showFailure();
            return;
        }
        super.handleStatus(statusCode, data);
        this.progress.showFailureMessage("数据错误");
    }

    @Override
    public final void onFailed(final int statusCode) {
        super.onFailed(statusCode);
        this.progress.showFailureMessage("网络中断");
    }

    final CommentQActivity activity;
    final int index;
    final LoadingDialog progress;
}
