package com.dralera.android.activity;

import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to updating the user's target status. Data shows a saved message, error
 * statuses run the base handler and then a data-problem message, and network failures show a
 * network message.
 */
final class UpdateTargetStatusCallback extends ApiResponseHandler {
	final ProfileSchoolActivity activity;
	final LoadingDialog dialog;

	UpdateTargetStatusCallback(ProfileSchoolActivity activity, String name,
			LoadingDialog dialog) {
		super(name);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onData(JSONObject data) {
		String message = "update user target status:" + data;
		dialog.showSuccess("保存成功");
	}

	@Override
	public final void handleStatus(int status, JSONObject data)
			throws JSONException {
		super.handleStatus(status, data);
		dialog.showFailureMessage("数据出现一点问题");
	}

	@Override
	public final void onFailed(int status) {
		super.onFailed(status);
		dialog.showFailureMessage("网络不给力");
	}
}
