package com.dralera.android.activity;

import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;

// Referenced classes of package com.dralera.android.activity:
//            AskProblemActivity

final class AskProblemUploadListener
    implements ImageUploader.UploadCallback
{

    AskProblemUploadListener(AskProblemActivity askproblemactivity, LoadingDialog loadingdialog)
    {
        super();
        activity = askproblemactivity;
        dialog = loadingdialog;
    }

    @Override
    public final void onSuccess(String s)
    {
        (new StringBuilder("url is ")).append(s).toString();
        LogUtils.logError2();
        String s1 = activity.sendEdit.getText().toString().trim();
        // The uploaded image URL and the current trimmed text are posted together, and the same
        // loading dialog is passed on.
        activity.postProblemToQusetion(s1, s, dialog);
    }

    @Override
    public final void onProgress(int i)
    {
        (new StringBuilder("percent is ")).append(i).toString();
        LogUtils.logInfo2();
    }

    @Override
    public final void onError(int i, String s)
    {
        (new StringBuilder("errorCode is ")).append(i).append(" ; error is ").append(s).toString();
        LogUtils.logError2();
        dialog.showFailure();
    }

    final AskProblemActivity activity;
    final LoadingDialog dialog;
}
