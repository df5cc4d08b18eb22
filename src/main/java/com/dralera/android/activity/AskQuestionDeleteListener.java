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

    AskQuestionDeleteListener(AskQuestionActivity askquestionactivity, ConfirmDialog confirmdialog, Comment comment, int i)
    {
        super();
        activity = askquestionactivity;
        dialog = confirmdialog;
        problem = comment;
        position = i;
    }

    @Override
    public final void onButtonClick(ConfirmDialog.ButtonType buttontype, String s)
    {
        // The confirm dialog closes on any button. Only the left button sends the delete.
        dialog.dismiss();
        if(buttontype == ConfirmDialog.ButtonType.LEFTBUTTON)
        {
            LoadingDialog loadingdialog = activity.getShowProgressHUD();
            ArrayList arraylist = new ArrayList();
            // The delete is sent as a form POST, with "_method" set to "DELETE" to stand for the
            // DELETE verb.
            arraylist.add(new BasicNameValuePair("_method", "DELETE"));
            String s1 = (new StringBuilder("/wenda/problems/")).append(problem.getProblemId()).toString();
            String s2 = (new StringBuilder("[PostQuestionsproblem DELETE](")).append(s1).append(")").toString();
            ApiClient.postForm(s1, arraylist, new AskQuestionDeleteCallback(this, s2, loadingdialog));
        }
    }

    final AskQuestionActivity activity;
    final ConfirmDialog dialog;
    final Comment problem;
    final int position;
}
