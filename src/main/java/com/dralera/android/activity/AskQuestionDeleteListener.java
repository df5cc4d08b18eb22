/*
 * Confirm-dialog listener that deletes a question. Every button click closes the dialog, and only
 * the left button starts the request. The deletion is sent as a form post to /wenda/problems/<id>
 * with _method=DELETE. The reply goes to AskQuestionDeleteCallback, which reads this listener's
 * activity and position.
 */
package com.dralera.android.activity;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.dralera.android.model.Comment;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;

// Referenced classes of package com.dralera.android.activity:
//            AskQuestionActivity

final class AskQuestionDeleteListener
    implements ConfirmDialog.ConfirmDialogListener
{

    AskQuestionDeleteListener(AskQuestionActivity activity, ConfirmDialog dialog, Comment problem, int position)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.problem = problem;
        this.position = position;
    }

    @Override
    public final void onButtonClick(ConfirmDialog.ButtonType type, String text)
    {
        dialog.dismiss();
        if(type == ConfirmDialog.ButtonType.LEFTBUTTON)
        {
            LoadingDialog loading = activity.getShowProgressHUD();
            ArrayList params = new ArrayList();
            // The DELETE verb travels as the _method form field because the request itself goes
            // out through postForm.
            params.add(new BasicNameValuePair("_method", "DELETE"));
            String url = (new StringBuilder("/wenda/problems/")).append(problem.getProblemId()).toString();
            // requestInfo, not the path, is what the callback receives as its url argument; for
            // problem id 42 it reads "[PostQuestionsproblem DELETE](/wenda/problems/42)".
            String requestInfo = (new StringBuilder("[PostQuestionsproblem DELETE](")).append(url).append(")").toString();
            ApiClient.postForm(url, params, new AskQuestionDeleteCallback(this, requestInfo, loading));
        }
    }

    final AskQuestionActivity activity;
    final ConfirmDialog dialog;
    final Comment problem;
    final int position;
}
