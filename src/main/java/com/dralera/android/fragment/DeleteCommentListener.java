/*
 * Callback for the confirm dialog. Only the right button sends the delete: a POST to the comment's
 * /wenda/comments/ path with a _method=DELETE form field. A successful reply reloads the answers
 * from page 0 if the fragment is still attached.
 */
package com.dralera.android.fragment;

import com.loopj.android.http.RequestParams;
import com.dralera.android.entity.Question;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.widget.dialog.DialogBuilder;

import org.json.JSONObject;

/** "确定" deletes one's own comment; once the server has, the answers are loaded again without it. */
final class DeleteCommentListener implements ConfirmDialogListener {
	final AnswerExperienceFragment fragment;
	final Question comment;

	DeleteCommentListener(AnswerExperienceFragment fragment, DialogBuilder builder, Question comment, int position) {
		this.fragment = fragment;
		this.comment = comment;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		// Any other button returns without sending a request.
		if (type != ButtonType.RIGHTBUTTON) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("_method", "DELETE");
		String url = "/wenda/comments/" + comment.getCommentId();
		ApiClient.post(url, params, new ApiResponseHandler(url) {
			@Override
			public void onData(JSONObject response) {
				// The reply may arrive after the fragment has left its activity; this check skips
				// the reload in that case.
				if (fragment.isAdded()) {
					fragment.fetchSolutions(0);
				}
			}
		});
	}
}
