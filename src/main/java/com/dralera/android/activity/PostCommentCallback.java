/*
 * Completes a comment post from CommentQActivity. On success, it hides the keyboard and clears the
 * input. It then drops an empty entry at the head of the static commentList, parses the returned
 * comment with Gson, inserts it first and redraws. A 400 status with error_code 1005 gets its own
 * message, while other statuses and network failures show a failure on the loading dialog.
 */
package com.dralera.android.activity;

import com.google.gson.Gson;

import com.dralera.android.message.MessageType;
import com.dralera.android.model.Comment;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class PostCommentCallback extends ApiResponseHandler {
	final CommentQActivity activity;
	final LoadingDialog dialog;

	PostCommentCallback(CommentQActivity activity, String bindingKey,
			LoadingDialog dialog) {
		super(bindingKey);
		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public final void onData(JSONObject data) throws JSONException {
		dialog.showSuccess("评论成功");

		data.toString();
		LogUtils.logInfo2();
		activity.hideKeyBoard(null);
		activity.commentEdit.setText("");
		// Only the first entry is checked. A leading Comment whose isEmpty() is true is removed,
		// so the new comment takes its place.
		if (CommentQActivity.commentList.size() > 0
				&& ((Comment) CommentQActivity.commentList.get(0)).isEmpty())
			CommentQActivity.commentList.remove(0);
		
		Gson gson = new Gson();
		Comment comment = gson.fromJson(
				data.getJSONObject("comment").toString(), Comment.class);

		// Index 0 puts the newest comment at the top of the list.
		CommentQActivity.commentList.add(0, (Comment) comment);
		activity.updateViewData();


	}

	@Override
	public final void handleStatus(int status, JSONObject message)
			throws JSONException {
		if (status == 400) {
			final int errorCode = message.optInt("error_code");
			if (errorCode == 1005) {
				// Chooses "提问" when getProblemId() is null and "回答" otherwise.
				final String text = activity.getAskAndAnswer()
						.getProblemId() == null ? "提问" : "回答";
				activity.showMessage("此" + text + "不存在,可能已经被删除",
						MessageType.DEFAULT);
				dialog.showFailure();
				// Returns early, so the base status handling and the generic failure text are
				// skipped.
				return;
			}
		}
		super.handleStatus(status, message);
		dialog.showFailureMessage("非法数据");
	}

	@Override
	public final void onFailed(int code) {
		super.onFailed(code);
		dialog.showFailureMessage("网络中断");
	}

}
