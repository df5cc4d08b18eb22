/*
 * Confirms deleting one of the user's answers. When the left button is pressed, it shows the
 * activity's progress HUD and posts a form to /wenda/solutions/<solutionId>. The reply is handed
 * to DeleteSolutionCallback, which keeps a reference back to this listener.
 */
package com.dralera.android.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.dralera.android.model.Comment;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.android.web.ApiClient;

final class DeleteSolutionListener implements ConfirmDialogListener {

	final MyAnswerActivity.AnswerLongClickListener holder;

	final Comment comment;

	final ConfirmDialog dialog;
	
	DeleteSolutionListener(MyAnswerActivity.AnswerLongClickListener outer, ConfirmDialog confirmDialog,Comment comment) {
		this.holder = outer;
		this.dialog = confirmDialog;
		this.comment = comment;
	}

	@Override
	public final void onButtonClick(ButtonType type, String text) {
		// The dialog closes for every button type. Only LEFTBUTTON goes on to send the request.
		dialog.dismiss();
		if (type == ButtonType.LEFTBUTTON) {
			LoadingDialog progressDialog = holder.activity.getShowProgressHUD();
			// /wenda/solutions/4
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The request goes out as a form POST, with the verb carried in the _method field.
			params.add(new BasicNameValuePair("_method", "DELETE"));
			final String url = "/wenda/solutions/" + comment.getSolutionId();

			// The binding key embeds the url. For example, solution id 4 gives
			// "[PostQuestionsproblem DELETE](/wenda/solutions/4)".
			DeleteSolutionCallback callback = new DeleteSolutionCallback(this, "[" + "PostQuestions" + "problem DELETE](" + url + ")", progressDialog);
			ApiClient.postForm(url, params, callback);
		}
	}
}
