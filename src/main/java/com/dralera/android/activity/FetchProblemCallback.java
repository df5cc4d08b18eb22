/*
 * Loads the question being answered into the activity. On data it shows success and reads the
 * problem object. It copies the content, timestamp, avatar, username, comment total and image URL
 * into the activity's question model, then calls resetQV to redraw. Error statuses run the base
 * handler and then show an invalid-data message, and network failures show a network message.
 */
package com.dralera.android.activity;

import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchProblemCallback extends ApiResponseHandler {
	final AnswerQuestionActivity activity;
	final LoadingDialog dialog;

	FetchProblemCallback(AnswerQuestionActivity activity, String name,
			LoadingDialog dialog) {
		super(name);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onData(JSONObject data) {
		dialog.showSuccess("获取成功");
		String message = "fetchProblem:" + data.toString();
		LogUtils.logInfo2();
		// optJSONObject gives null when "problem" is missing, and the view is then left as it is.
		JSONObject problemObj = data
				.optJSONObject("problem");
		if (problemObj == null) {
			return;
		}
		activity.question.setContent(problemObj.optString("content"));
		activity.question.setTime(problemObj.optString("timestamp"));
		activity.question.setHeadIcon(problemObj.optString("avatar_url"));
		activity.question.setUserName(problemObj.optString("username"));
		activity.question.setPCommentsTotal(problemObj.optString("comments_total"));
		activity.question.setImgUrl(problemObj.optString("img_url"));
		// Called after every setter, so the view is rebuilt from a fully updated question.
		activity.resetQV();
	}

	@Override
	public final void handleStatus(int status, JSONObject data)
			throws JSONException {
		super.handleStatus(status, data);
		dialog.showFailureMessage("非法数据");
	}

	@Override
	public final void onFailed(int status) {
		super.onFailed(status);
		dialog.showFailureMessage("网络中断");
	}
}
