/*
 * Handles one page of the user's answers. The reply's solutions array goes to
 * MyAnswerActivity.createAnswerList together with the page this request was built for. The loading
 * dialog shows whether anything came back.
 */
package com.dralera.android.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class MyAnswerFetchCallback extends ApiResponseHandler {

	final MyAnswerActivity activity;

	final LoadingDialog dialog;

	/**
	 * page is fixed at construction, so each request needs its own callback.
	 */
	final int page;

	MyAnswerFetchCallback(MyAnswerActivity activity, String bindingKey, LoadingDialog dialog, int page) {
		super(bindingKey);
		this.activity = activity;
		this.dialog = dialog;
		this.page = page;

	}

	@Override
	public final void onData(JSONObject data) throws JSONException {
		data.toString();
		LogUtils.logInfo2();
		// getJSONArray throws JSONException when solutions is absent, so onData stops before
		// touching the dialog.
		JSONArray solutions = data.getJSONArray("solutions");
		// An empty array still reaches createAnswerList; only the notice text differs.
		if (solutions.length() > 0) {
			dialog.showSuccess("获取成功");
		}
		else {
			dialog.showSuccess("没有更多");
		}
		activity.createAnswerList(solutions, page);
	}

	@Override
	public final void handleStatus(int status, JSONObject message) throws JSONException {
		super.handleStatus(status, message);
		dialog.showFailureMessage("数据出现一点问题");
	}

	@Override
	public final void onFailed(int code) {
		super.onFailed(code);
		dialog.showFailureMessage("网络不给力");
	}

}
