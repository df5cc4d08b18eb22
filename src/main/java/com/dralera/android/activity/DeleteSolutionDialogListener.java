package com.dralera.android.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.dralera.android.model.Comment;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;

/**
 * Listener for the delete confirmation on one answer. It dismisses the dialog for every button,
 * and only the left button goes on to the request. That path shows the activity's progress HUD and
 * posts a form to the solution's URL. DeleteSolutionCallback2 handles the reply, using this
 * listener's activity and position.
 */
final class DeleteSolutionDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final AnswerQuestionActivity activity;
	final ConfirmDialog dialog;
	final Comment solution;
	final int position;

	DeleteSolutionDialogListener(AnswerQuestionActivity activity, ConfirmDialog dialog,
								 Comment solution, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.solution = solution;
		this.position = position;
	}

	@Override
	public final void onButtonClick(ConfirmDialog.ButtonType type, String text) {
		dialog.dismiss();
		if (type == ConfirmDialog.ButtonType.LEFTBUTTON) {
			LoadingDialog progressDialog = activity.getShowProgressHUD();
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The request is sent as a POST, and this _method field carries the DELETE verb in the
			// form body.
			nameValuePairs.add(new BasicNameValuePair("_method", "DELETE"));
			String url = "/wenda/solutions/" + solution.getSolutionId();

			// The handler name embeds the URL, for example /wenda/solutions/42 for solution id 42,
			// so each handler is named after its own request.
			ApiClient.postForm(url, nameValuePairs,
					new DeleteSolutionCallback2(this, "[PostProblemSolutions](" + url + ")",
							progressDialog));
		}
	}
}
