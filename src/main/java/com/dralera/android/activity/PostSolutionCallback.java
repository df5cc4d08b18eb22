package com.dralera.android.activity;

import com.google.gson.Gson;
import com.dralera.android.model.Comment;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;

/**
 * Handles the reply to posting an answer. On data it shows success, drops a leading empty
 * placeholder if there is one, and clears the input. It then parses the returned solution into a
 * Comment with Gson, inserts it first and refreshes the view. A 400 status with error_code 1005
 * shows an alert and a plain failure. Other error statuses run the base handler and an
 * invalid-data message, and network failures show a network message.
 */
final class PostSolutionCallback extends ApiResponseHandler {
	final AnswerQuestionActivity activity;
	final LoadingDialog dialog;

	PostSolutionCallback(AnswerQuestionActivity activity, String name,
			LoadingDialog dialog) {
		super(name);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onData(JSONObject data) throws JSONException {
		dialog.showSuccess("成功回答");
		data.toString();
		LogUtils.logInfo2();
		// The size check keeps get(0) off an empty list, and only an entry at index 0 whose
		// isEmpty is true is removed.
		if (activity.answers.size() > 0 && activity.answers.get(0).isEmpty()) {
			activity.answers.remove(0);
		}
		activity.sendEdit.setText("");
		Comment answer = new Gson().fromJson(
				data.getJSONObject("solution").toString(),
				Comment.class);
		// Inserting at index 0 puts the newest answer at the top of the list.
		activity.answers.add(0, answer);
		activity.updateViewData();

	}

	@Override
	public final void handleStatus(int status, JSONObject data)
			throws JSONException {
		if (status == 400
				&& data.optInt("error_code") == 1005) {
			activity.showMessage("此问题不存在,可能已经被删除",
					MessageType.ALERT);
			dialog.showFailure();
			return;
		} else {
			super.handleStatus(status, data);
			dialog.showFailureMessage("非法数据");
		}
	}

	@Override
	public final void onFailed(int status) {
		super.onFailed(status);
		dialog.showFailureMessage("网络中断");
	}
}
