/*
 * Handles the server reply after DeleteSolutionDialogListener asks to delete one solution. On data
 * it shows success on the loading dialog, removes the entry at the listener's stored position from
 * the activity's answers and refreshes the view. A 400 status with error_code 1005 shows an alert
 * and a plain failure. Other error statuses run the base handler and then show an invalid-data
 * message, and network failures show their own message.
 */
package com.dralera.android.activity;

import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.message.MessageType;

final class DeleteSolutionCallback2 extends ApiResponseHandler {

	final DeleteSolutionDialogListener parent;
	final LoadingDialog dialog;

	DeleteSolutionCallback2(DeleteSolutionDialogListener listener, String name,
							LoadingDialog dialog) {
		super(name);
		this.parent = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onData(JSONObject data) {
		dialog.showSuccess("删除成功");
		data.toString();
		LogUtils.logInfo2();
		// The removal uses the position captured when the dialog was opened, so it depends on the
		// answers list keeping the same order until the reply arrives.
		parent.activity.answers.remove(parent.position);
		parent.activity.updateViewData();
	}

	@Override
	public final void handleStatus(int status, JSONObject data)
			throws JSONException {
		// optInt gives 0 when error_code is absent, so only an explicit 1005 takes this branch.
		if (status == 400
				&& data.optInt("error_code") == 1005) {
			parent.activity.showMessage("此回答不存在,可能已经被删除",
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
		dialog.showFailureMessage("网络终端");
	}
}
