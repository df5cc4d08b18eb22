/*
 * Reacts to an image upload through ImageUploader. On success it hands the returned url and the
 * same LoadingDialog to CommentQActivity.postSolutionComment, so the follow-up request reports on
 * that dialog. An error marks the dialog failed, and progress is only logged.
 */
package com.dralera.android.activity;

import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.LoadingDialog;

final class SolutionUploadCallback implements ImageUploader.UploadCallback {

    SolutionUploadCallback(final CommentQActivity activity, final LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void onError(final int errorCode, final String message) {
        final StringBuilder sb = new StringBuilder("errorCode is ");
        sb.append(errorCode);
        sb.append(" ; error is ");
        sb.append(message);
        LogUtils.logError2();
        this.progress.showFailure();
    }

    @Override
    public final void onProgress(final int progress) {
        final StringBuilder sb = new StringBuilder("percent is ");
        sb.append(progress);
        LogUtils.logInfo2();
    }

    @Override
    public final void onSuccess(final String url) {
        new StringBuilder("url is ").append(url);
        LogUtils.logError2();
        this.activity.postSolutionComment(url, this.progress);
    }

    final CommentQActivity activity;
    final LoadingDialog progress;
}
