/*
 * Handles a value picked in the sex picker: it closes the picker, shows an uploading dialog and
 * posts the value to /users/info with a "_method" field of POST. Only a data reply stores the
 * value under "sex" and puts it in tv_sex. A failure leaves both as they were and turns the
 * loading dialog into a failure message.
 */
package com.dralera.android.activity;

import com.loopj.android.http.RequestParams;
import com.dralera.android.fragment.dialog.PickerDialogFragment;
import com.dralera.android.fragment.dialog.SexOption;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.android.storage.Database;

import org.json.JSONObject;

import java.util.List;

/**
 * Sends the chosen sex to the server and shows it once the server has taken it.
 */
final class SexSelectListener implements PickerDialogFragment.OnChooseValueListener {
	final PersonalDetailsActivity activity;
	final List<SexOption> options;
	final PickerDialogFragment dialog;

	SexSelectListener(PersonalDetailsActivity activity, List<SexOption> options, PickerDialogFragment dialog) {
		this.activity = activity;
		this.options = options;
		this.dialog = dialog;
	}

	@Override
	public void onSubjectChoose(final String choose) {
		// The picker is closed before the request starts, so it is gone whether the upload
		// succeeds or fails.
		dialog.dismiss();
		final LoadingDialog loading = activity.showUploadingDialog();
		RequestParams params = new RequestParams();
		params.put("sex", choose);
		params.put("_method", "POST");
		ApiClient.post("/users/info", params, new ApiResponseHandler("[UpdateUserInfo](/users/info)") {
			@Override
			public void onData(JSONObject response) {
				Database.putHash("sex", choose);
				activity.tv_sex.setText(choose);
				loading.showSuccess("保存成功");
			}

			@Override
			public void onFailed(int status) {
				super.onFailed(status);
				loading.showFailureMessage("网络不给力");
			}
		});
	}
}
