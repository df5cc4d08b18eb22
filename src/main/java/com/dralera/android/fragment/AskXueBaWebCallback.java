/*
 * Response handler for an AskXueBa question fetch: on data it shows "update succeeded" or "no
 * more" on the loading dialog and passes the "problems" array and the fetch's position to the
 * fragment.
 */
package com.dralera.android.fragment;

import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AskXueBaWebCallback extends ApiResponseHandler {
	final LoadingDialog view;
	final AskXueBaFragment fragment;
	final int position;
	

	AskXueBaWebCallback(AskXueBaFragment fragment, String tag, LoadingDialog view, int position) {
		super(tag);
		this.fragment = fragment;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onData(JSONObject data) throws JSONException {
		data.toString();
		LogUtils.logInfo2();
		// getJSONArray throws JSONException when "problems" is absent, so such a reply skips both
		// the dialog message and createAnswerList.
		JSONArray array = data.getJSONArray("problems");
		if (array.length() > 0) {
			this.view.showSuccess("更新成功");
		} else {
			this.view.showSuccess("没有更多");
		}
		fragment.createAnswerList(array, this.position);
	}

	@Override
	public final void handleStatus(int code, JSONObject data) throws JSONException {
		super.handleStatus(code, data);
		// The base status handling runs first; the dialog then shows a data-problem message.
		this.view.showFailureMessage("数据出现一点问题");
	}

	@Override
	public final void onFailed(int reason) {
		super.onFailed(reason);
		this.view.showFailureMessage("网络不给力");
	}
}
