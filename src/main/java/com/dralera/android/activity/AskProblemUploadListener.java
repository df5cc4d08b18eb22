/*
 * Upload callback for an image attached to a question. On success it rereads the current sendEdit
 * text and posts it with the returned URL, passing the loading dialog along so the later request
 * can close it. On error it only marks the dialog as failed.
 */
package com.dralera.android.activity;

import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;

// Referenced classes of package com.dralera.android.activity:
//            AskProblemActivity

final class AskProblemUploadListener
    implements ImageUploader.UploadCallback
{

    AskProblemUploadListener(AskProblemActivity activity, LoadingDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String url)
    {
        LogUtils.logError2();
        String text = activity.sendEdit.getText().toString().trim();
        activity.postProblemToQusetion(text, url, dialog);
    }

    @Override
    public final void onProgress(int percent)
    {
        LogUtils.logInfo2();
    }

    @Override
    public final void onError(int errorCode, String error)
    {
        LogUtils.logError2();
        // No post is made after a failed upload; the text stays in the input field.
        dialog.showFailure();
    }

    final AskProblemActivity activity;
    final LoadingDialog dialog;
}
