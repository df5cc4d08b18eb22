/*
 * Handles the confirm dialog for deleting a question. It dismisses the dialog for either button,
 * and only for the left button it POSTs a form with "_method" set to DELETE to
 * /wenda/problems/{problemId}. The DeleteQuestionCallback keeps this listener so it can reach the
 * long-click holder's activity and position when the server replies.
 */
package com.dralera.android.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.dralera.android.model.Comment;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;

final class DeleteQuestionDialogListener implements ConfirmDialog.ConfirmDialogListener {

    DeleteQuestionDialogListener(final AskQuestionActivity.QuestionLongClickListener holder, final ConfirmDialog dialog, final Comment question) {
        this.holder = holder;
        this.dialog = dialog;
        this.question = question;
    }

    @Override
    public final void onButtonClick(final ConfirmDialog.ButtonType type, final String content) {
        this.dialog.dismiss();
        if (type == ConfirmDialog.ButtonType.LEFTBUTTON) {
            // The progress HUD is taken before the request is sent, so the callback can turn it
            // into a success or a failure state.
            final LoadingDialog showProgressHUD = this.holder.activity.getShowProgressHUD();
            final List<NameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("_method", "DELETE"));
            final String string = "/wenda/problems/" + this.question.getProblemId();
            ApiClient.postForm(string, parameters, new DeleteQuestionCallback(this, "[PostQuestionsproblem DELETE](" + string + ")", showProgressHUD));
        }
    }

    final ConfirmDialog dialog;
    final AskQuestionActivity.QuestionLongClickListener holder;
    final Comment question;
}
