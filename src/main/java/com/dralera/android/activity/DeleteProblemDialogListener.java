/*
 * Confirm handler for deleting a question. Any button dismisses the dialog. Only the left button
 * sends a form POST to /wenda/problems/{problemId} with "_method" set to DELETE, passing a
 * DeleteProblemCallback that holds this listener and the progress dialog.
 */
package com.dralera.android.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.dralera.android.model.Comment;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;

final class DeleteProblemDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final MyAskActivity.QuestionLongClickListener adapter;
  final ConfirmDialog dialog;
  final Comment problem;

  DeleteProblemDialogListener(MyAskActivity.QuestionLongClickListener paramQuestionLongClickListener, ConfirmDialog paramConfirmDialog, Comment paramComment)
  {
    this.adapter = paramQuestionLongClickListener;
    this.dialog = paramConfirmDialog;
    this.problem = paramComment;
  }

  @Override
  public void onButtonClick(ConfirmDialog.ButtonType paramButtonType, String paramString)
  {
    this.dialog.dismiss();
    if (paramButtonType == ConfirmDialog.ButtonType.LEFTBUTTON)
    {
      LoadingDialog localLoadingDialog = this.adapter.activity.getShowProgressHUD();
      List localList = new ArrayList();
      // The DELETE verb travels as a form field, while the request itself goes out through
      // postForm.
      localList.add(new BasicNameValuePair("_method", "DELETE"));
      // For problem id 42 the path is /wenda/problems/42.
      String str = "/wenda/problems/" + this.problem.getProblemId();
      ApiClient.postForm(str, localList, new DeleteProblemCallback(this, "[PostQuestionsproblem DELETE](" + str + ")", localLoadingDialog));
    }
  }
}
