/*
 * Receives the reply to the delete request sent by DeleteSolutionListener. On success, the entry
 * is removed from MyAnswerActivity's answers and the list is redrawn. A bad status or a network
 * failure is reported on the loading dialog.
 */
package com.dralera.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

final class DeleteSolutionCallback extends ApiResponseHandler {

	final LoadingDialog dialog;

	final DeleteSolutionListener listener;

	DeleteSolutionCallback(DeleteSolutionListener holder, String bindingKey, LoadingDialog dialog) {
		super(bindingKey);
		this.listener = holder;
		this.dialog = dialog;

	}

	@Override
	public final void onData(JSONObject data) {
		dialog.showSuccess("评论删除成功");
		listener.holder.activity.answers.remove(listener.holder.item);
		// The adapter is notified after the removal so the list redraws without the deleted entry.
		listener.holder.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final void handleStatus(int status, JSONObject message) throws JSONException {
		// Base status handling runs before the dialog shows its failure text.
		super.handleStatus(status, message);
		dialog.showFailureMessage("数据出现一点问题");
	}

	@Override
	public final void onFailed(int code) {
		super.onFailed(code);
		dialog.showFailureMessage("网络不给力");
	}

}
