/*
 * On data, stores the chosen track as a code, shows the label in tv_subject and marks the dialog
 * successful. On failure, runs the base handling and then shows a failure message.
 */
package com.dralera.android.activity;

import com.dralera.android.storage.Database;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/**
 * The server took the chosen track: it is stored and shown.
 */
final class StudyInfoResponseHandler extends ApiResponseHandler {
	final StudyInfoActivity activity;
	final String choose;
	final LoadingDialog dialog;

	StudyInfoResponseHandler(StudyInfoActivity activity, String url, String choose, LoadingDialog dialog) {
		super(url);
		this.activity = activity;
		this.choose = choose;
		this.dialog = dialog;
	}

	@Override
	public void onData(JSONObject response) {
		// The label maps to a code: "文科" gives "0", "理科" gives "1", and any other label, null
		// included, gives "2".
		Database.putHash("user_subject", "文科".equals(choose) ? "0" : "理科".equals(choose) ? "1" : "2");
		activity.tv_subject.setText(choose);
		dialog.showSuccess("保存成功");
	}

	@Override
	public void onFailed(int status) {
		super.onFailed(status);
		dialog.showFailureMessage("网络不给力");
	}
}
