/*
 * A confirm-dialog listener whose request runs only for the right button. Only a data reply closes
 * the activity, so if the request fails the screen stays open and the answer stays on it.
 */
package com.dralera.android.activity;

import com.dralera.android.entity.Question;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.widget.dialog.DialogBuilder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/** "确定" deletes the own answer on the server (DELETE /wenda/solutions/{sid}) and closes the screen. */
final class SolutionDeleteListener implements ConfirmDialogListener {
	final MySolutionActivity activity;
	final DialogBuilder builder;
	final Question solution;

	SolutionDeleteListener(MySolutionActivity activity, DialogBuilder builder, Question solution) {
		this.activity = activity;
		this.builder = builder;
		this.solution = solution;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		// Any button type other than RIGHTBUTTON returns here without sending a request.
		if (type != ButtonType.RIGHTBUTTON) {
			return;
		}
		String url = "/wenda/solutions/" + solution.getSolutionId();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The DELETE is sent as a form POST with a _method override field, and the URL also serves
		// as the handler's label.
		params.add(new BasicNameValuePair("_method", "DELETE"));
		ApiClient.postForm(url, params, new ApiResponseHandler(url) {
			@Override
			public void onData(JSONObject response) {
				activity.finish();
			}
		});
	}
}
