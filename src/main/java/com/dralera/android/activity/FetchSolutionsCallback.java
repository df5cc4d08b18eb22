/*
 * Handles the reply that lists the question's solutions. On data it shows success and passes the
 * solutions array to createAnswerList. Error statuses run the base handler and then show an
 * invalid-data message, and network failures show a network message.
 */
package com.dralera.android.activity;

import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchSolutionsCallback extends ApiResponseHandler {
	final AnswerQuestionActivity activity;
	final LoadingDialog dialog;

	FetchSolutionsCallback(AnswerQuestionActivity activity, String name,
			LoadingDialog dialog) {
		super(name);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onData(JSONObject data) throws JSONException {
		dialog.showSuccess("获取成功");
		data.toString();
		LogUtils.logInfo4();
		// getJSONArray throws JSONException if solutions is missing or isn't an array, and onData
		// passes that exception up to its caller.
		activity.createAnswerList(data.getJSONArray("solutions"));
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
