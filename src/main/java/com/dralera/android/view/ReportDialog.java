/*
 * Shows the error-report form for one question and sends it. show inflates the form into a
 * ConfirmDialog with the dialog's own buttons hidden, so the form's submit view is the only way to
 * send. Tapping it gathers the text and four checkbox flags into form parameters, posts them
 * through ApiClient, then closes the dialog and thanks the user. Nothing here reads the server's
 * answer.
 */
package com.dralera.android.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.lib.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** The error report form for one question, sent as PUT /math/questions/{qid}/error. */
public class ReportDialog {
	private final Activity activity;

	public ReportDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * qid goes into the request path and kemu into the body; the submit handler captures both, so
	 * each show call sends the values it was given.
	 */
	public void show(final String qid, final String kemu) {
		final View form = LayoutInflater.from(activity).inflate(R.layout.dialog_pickuperror, null);
		final ConfirmDialog dialog = ConfirmDialog.create(activity);
		dialog.setTitle("挑错").hideButtons().setView(form).show();
		form.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String uri = "/math/questions/" + qid + "/error";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The request is a form post, and the "_method" field carries the PUT verb inside
				// it.
				params.add(new BasicNameValuePair("_method", "PUT"));
				params.add(new BasicNameValuePair("kemu", kemu));
				params.add(new BasicNameValuePair("content", ((EditText) form.findViewById(R.id.et_reportcontent)).getText().toString()));
				// boxes and names are parallel arrays, so entry i's checkbox is sent under
				// names[i]. A checked box sends "1" and an unchecked one "0", so a form with only
				// the answer box ticked sends answer_error=1 and the other three as 0.
				int[] boxes = {R.id.format_error, R.id.question_error, R.id.answer_error, R.id.other_error};
				String[] names = {"format_error", "question_error", "answer_error", "other_error"};
				for (int i = 0; i < boxes.length; i++) {
					params.add(new BasicNameValuePair(names[i], ((CheckBox) form.findViewById(boxes[i])).isChecked() ? "1" : "0"));
				}
				ApiClient.postForm(uri, params, new ApiResponseHandler(uri) {
					@Override
					public void onData(org.json.JSONObject response) {
					}
				});
				// The dialog closes and the thanks toast shows as soon as postForm returns; onData
				// does nothing with the response.
				dialog.dismiss();
				Toast.makeText(activity, "您的反馈会让我们做的更好，谢谢你", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
