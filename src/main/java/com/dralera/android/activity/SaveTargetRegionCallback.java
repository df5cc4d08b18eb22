/*
 * Handles the reply to saving the user's target region. On data it stores the region through
 * ProvinceHelper, shows a saved message and records an analytics event named after the region.
 * Error statuses run the base handler and then show a data-problem message, and network failures
 * show a network message.
 */
package com.dralera.android.activity;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveTargetRegionCallback extends ApiResponseHandler {
	final ProfileSchoolActivity activity;
	final String region;
	final LoadingDialog dialog;

	SaveTargetRegionCallback(ProfileSchoolActivity activity, String name, String region,
			LoadingDialog dialog) {
		super(name);
		this.activity = activity;
		this.region = region;
		this.dialog = dialog;
	}

	@Override
	public final void onData(JSONObject data) throws JSONException {
		// The local province changes only once the server reply arrives with data.
		ProvinceHelper.setUserProvince(region);
		dialog.showSuccess("保存成功");
		Analytics.trackEvent("setting", "target-region", region, 3);
		// getInt throws JSONException if status is missing or not numeric, and onData passes that
		// exception up to its caller.
		String message = "update user target status:" + String.valueOf(data.getInt("status"));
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
