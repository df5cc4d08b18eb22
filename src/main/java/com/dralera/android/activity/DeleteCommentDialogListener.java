/*
 * Reacts to the delete-confirmation dialog for one comment. The dialog is dismissed for either
 * button, and only the left button sends the deletion. The request is a form POST to
 * /wenda/comments/{commentId}, and the DeleteCommentCallback reads this listener's activity and
 * position back when the reply arrives.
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

final class DeleteCommentDialogListener implements ConfirmDialog.ConfirmDialogListener {

    DeleteCommentDialogListener(final CommentQActivity activity, final ConfirmDialog dialog, final Comment comment, final int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onButtonClick(final ConfirmDialog.ButtonType type, final String message) {
        this.dialog.dismiss();
        if (type == ConfirmDialog.ButtonType.LEFTBUTTON) {
            final LoadingDialog showProgressHUD = this.activity.getShowProgressHUD();
            final List<NameValuePair> parameters = new ArrayList<>();
            // The deletion goes out as a POST whose "_method" form field names DELETE, not as an
            // HTTP DELETE request.
            parameters.add(new BasicNameValuePair("_method", "DELETE"));
            final String string = "/wenda/comments/" + this.comment.getCommentId();
            // The second argument is the string handed to ApiResponseHandler's constructor; it
            // joins a label with the request path.
            ApiClient.postForm(string, parameters, new DeleteCommentCallback(this, "[postComment](" + string + ")", showProgressHUD));
        }
    }

    final CommentQActivity activity;
    final Comment comment;
    final ConfirmDialog dialog;
    final int position;
}
